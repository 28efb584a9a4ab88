/*
 * Bundles the records of the selected account item with the item list, currency text and
 * navigation callbacks passed to the account-book screen.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem

data class AccountItemRecordsArgs(
    val accountItemRecords: List<AccountItemRecord>,
    val accountItem: AccountItem,
    val accountItems: List<AccountItem>,
    val currencyText: String,
    val setAccountItem: (AccountItem) -> Unit,
    val toEditAccountBookRecord: (Long) -> Unit,
    val openDrawer: () -> Unit
)
