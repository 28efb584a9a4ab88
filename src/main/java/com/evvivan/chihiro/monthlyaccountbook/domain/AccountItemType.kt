/*
 * Lists account item categories, each paired with the string resource used for its label.
 */
package com.evvivan.chihiro.monthlyaccountbook.domain

import com.evvivan.chihiro.monthlyaccountbook.R

enum class AccountItemType(val resString: Int) {
    ASSETS(R.string.assets),
    LIABILITIES(R.string.liabilities),
    EQUITY(R.string.equity);

    companion object {
        /**
         * EQUITY is left out, so only ASSETS and LIABILITIES are returned.
         */
        fun editableValues(): List<AccountItemType> = listOf(ASSETS, LIABILITIES)
    }
}
