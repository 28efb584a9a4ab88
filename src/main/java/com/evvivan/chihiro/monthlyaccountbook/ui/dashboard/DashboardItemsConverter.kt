/*
 * Turns a list of account books into one chart series per account item. Each book adds a point at
 * its record date for net assets, total assets and total liabilities, then one for each asset and
 * liability record. Series keep the order in which their items are first met, and points keep the
 * order of the input books, with no sorting.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.dashboard

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper
import com.github.mikephil.charting.data.Entry
import java.util.Date

/**
 * 家計簿データをダッシュボードの推移グラフ表示用に変換する
 */
class DashboardItemsConverter(private val res: ResourcesHelper) {
    /**
     * Empty input gives an empty list, and books that share an item add their points to the same
     * series.
     */
    fun convert(accountBooks: List<AccountBook>): List<DashboardItem> {
        val itemToEntries = mutableMapOf<AccountItem, MutableList<Entry>>()
        accountBooks.forEach { accountBook ->
            putOtherAccountItemRecord(itemToEntries, accountBook)
            accountBook.assetRecords.forEach { putEntries(itemToEntries, it, accountBook.recordDate) }
            accountBook.liabilityRecords.forEach { putEntries(itemToEntries, it, accountBook.recordDate) }
        }
        return itemToEntries.entries.map { DashboardItem(it.value, it.key) }
    }

    private fun putOtherAccountItemRecord(itemToEntries: MutableMap<AccountItem, MutableList<Entry>>, accountBook: AccountBook) {
        // Wraps the book's totals in records with a null id, so they go through the same grouping
        // as real records.
        putEntries(itemToEntries, AccountBookRecord(null, AccountItem.initNetAssets(res), accountBook.netAsset), accountBook.recordDate)
        putEntries(itemToEntries, AccountBookRecord(null, AccountItem.initTotalAssets(res), accountBook.totalAssets), accountBook.recordDate)
        putEntries(itemToEntries, AccountBookRecord(null, AccountItem.initTotalLiabilities(res), accountBook.totalLiability), accountBook.recordDate)
    }

    /**
     * Gets or creates the item's list and appends one point, with x the date in epoch milliseconds
     * as a Float and y the amount.
     */
    private fun putEntries(itemToEntries: MutableMap<AccountItem, MutableList<Entry>>, accountRecord: AccountBookRecord, recordDate: Date) {
        val entries = itemToEntries[accountRecord.accountItem] ?: mutableListOf()
        entries.add(
            Entry(recordDate.time.toFloat(), accountRecord.record.toFloat()),
        )
        // Writing the list back matters only for a newly created list; an existing one was already
        // changed in place.
        itemToEntries[accountRecord.accountItem] = entries
    }
}
