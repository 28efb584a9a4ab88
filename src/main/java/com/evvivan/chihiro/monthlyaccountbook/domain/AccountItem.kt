/*
 * Describes an account item by title and type, defaulting to an untitled ASSETS item. Three
 * factories build summary items whose titles come from string resources.
 */
package com.evvivan.chihiro.monthlyaccountbook.domain

import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper

data class AccountItem(
    val id: Long? = null,
    val title: String = "",
    val type: AccountItemType = AccountItemType.ASSETS,
) {
    companion object {

        /**
         * Each factory leaves id null and needs a ResourcesHelper to resolve the localized title.
         */
        fun initTotalAssets(res: ResourcesHelper) = AccountItem(
            title = res.getString(R.string.total_assets), type = AccountItemType.ASSETS
        )

        fun initTotalLiabilities(res: ResourcesHelper) = AccountItem(
            title = res.getString(R.string.total_liabilities), type = AccountItemType.LIABILITIES
        )

        /**
         * Net assets is typed EQUITY, not ASSETS or LIABILITIES like the other two factories.
         */
        fun initNetAssets(res: ResourcesHelper) = AccountItem(
            title = res.getString(R.string.net_asset), type = AccountItemType.EQUITY
        )
    }
}
