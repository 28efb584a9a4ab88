/*
 * Bundles the asset and liability account lists with a navigation callback taking a Long and a
 * drawer-opening callback for one screen.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem

data class AccountItemsArgs(
    val assetAccounts: List<AccountItem>,
    val liabilityAccounts: List<AccountItem>,
    val toAccount: (Long) -> Unit,
    val openDrawer: () -> Unit,
)
