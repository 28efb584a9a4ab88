/*
 * Groups the values in a list of account books by account item, producing one record list per
 * item. For each book it first adds three summary records built from the book's totals (total
 * assets, total liabilities, net assets), then one record for each asset and liability entry. Each
 * list keeps the order in which the books were passed in.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import com.evvivan.chihiro.monthlyaccountbook.common.recordDateStr
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper

class AccountItemRecordsConverter(private val res: ResourcesHelper) {

    /**
     * For example, two books with ids 1 and 2 that each have a Cash asset give Cash mapped to
     * [record(1, …), record(2, …)].
     */
    fun convert(accountBooks: List<AccountBook>): Map<AccountItem, List<AccountItemRecord>> {
        val result = mutableMapOf<AccountItem, List<AccountItemRecord>>()

        accountBooks.forEach { accountBook ->
            putOtherAccountItemRecord(accountBook, result)
            accountBook.assetRecords.forEach { put(it, accountBook, result) }
            accountBook.liabilityRecords.forEach { put(it, accountBook, result) }
        }
        return result
    }

    private fun put(
        accountRecord: AccountBookRecord,
        accountBook: AccountBook,
        result: MutableMap<AccountItem, List<AccountItemRecord>>
    ) {
        // A book with a null id adds nothing, including its totals.
        accountBook.id?.let {
            val record = AccountItemRecord(it, accountRecord.record, accountBook.recordDate.recordDateStr)
            // Records are grouped by AccountItem equality, so items that compare equal share one
            // list.
            if (result.containsKey(accountRecord.accountItem)) {
                // The stored lists are read-only, so each one is copied, extended and put back in
                // place.
                val records = result[accountRecord.accountItem]!!.toMutableList()
                records.add(record)
                result[accountRecord.accountItem] = records
            } else {
                result[accountRecord.accountItem] = listOf(record)
            }
        }
    }

    /**
     * These summary items come from ResourcesHelper, so they are new objects for every book and
     * are grouped only through equality.
     */
    private fun putOtherAccountItemRecord(
        accountBook: AccountBook,
        result: MutableMap<AccountItem, List<AccountItemRecord>>
    ) {
        put(
            AccountBookRecord(accountItem = AccountItem.initTotalAssets(res), record = accountBook.totalAssets),
            accountBook,
            result
        )

        put(
            AccountBookRecord(accountItem = AccountItem.initTotalLiabilities(res), record = accountBook.totalLiability),
            accountBook,
            result
        )

        put(
            AccountBookRecord(accountItem = AccountItem.initNetAssets(res), record = accountBook.netAsset),
            accountBook,
            result
        )
    }
}
