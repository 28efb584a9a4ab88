/*
 * Holds the record list for one selected account item and switches among items that are grouped
 * once, at construction. The constructor fetches the account books, has the converter group their
 * records by account item, and shows the group for the initial net assets item. setAccountItem
 * later updates both state flows together. The map and the currency text are assigned only in
 * init.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.lifecycle.ViewModel
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.GetAccountBooksOrderByRecordTimeDesc
import com.evvivan.chihiro.monthlyaccountbook.usecase.currency.GetAccountBookConfig
import kotlinx.coroutines.flow.MutableStateFlow

class AccountItemRecordsViewModel(
    getAccountBooks: GetAccountBooksOrderByRecordTimeDesc,
    getAccountBookConfig: GetAccountBookConfig,
    converter: AccountItemRecordsConverter,
    res: ResourcesHelper,
) : ViewModel() {
    val accountItemRecords: MutableStateFlow<List<AccountItemRecord>> =
        MutableStateFlow(listOf())
    val accountItem: MutableStateFlow<AccountItem> =
        MutableStateFlow(AccountItem.initNetAssets(res = res))
    private val accountItemRecordDataMap: Map<AccountItem, List<AccountItemRecord>>

    val accountItems: List<AccountItem>
        get() = accountItemRecordDataMap.keys.toList()

    /**
     * An item that is not a key of the map is ignored and leaves both flows unchanged.
     */
    fun setAccountItem(accountItem: AccountItem) {
        val records = accountItemRecordDataMap[accountItem]
        if (records != null) {
            this.accountItem.value = accountItem
            accountItemRecords.value = records
        }
    }

    val currencyText: String

    init {
        accountItemRecordDataMap = converter.convert(
            getAccountBooks(GetAccountBooksOrderByRecordTimeDesc.Req()).accountBooks
        )
        // This relies on accountItem being initialized above this block. If no group matches the
        // net assets item, the list starts empty.
        accountItemRecords.value = accountItemRecordDataMap[this.accountItem.value] ?: listOf()
        currencyText = getAccountBookConfig(GetAccountBookConfig.Req())
            .accountBookConfig
            .currencyDisplayName
    }
}
