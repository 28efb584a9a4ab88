/*
 * Reads and writes the individual amounts of one account book, joining each row with its account
 * item so it can be sorted into asset and liability lists. Amounts are stored as text and turned
 * to and from BigDecimal here, so no precision is lost to floating point. Writing picks insert or
 * update for each record by whether it has an id, and tags it with the given book id.
 */
package com.evvivan.chihiro.monthlyaccountbook.data.sqldelight

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import velsalio.AccountBookRecordQueries
import java.math.BigDecimal

/**
 * 家計簿の個別の記録データへアクセスするクラス
 */
class AccountBookRecordDa(private val accountBookRecordQueries: AccountBookRecordQueries) {
    /**
     * 家計簿IDから資産と負債の記録一覧を取得して返す
     * @return Pair.first には資産の記録, Pair.second には負債の記録
     */
    fun load(accountBookId: Long): Pair<List<AccountBookRecord>, List<AccountBookRecord>> {
        val assetRecords = mutableListOf<AccountBookRecord>()
        val liabilityRecords = mutableListOf<AccountBookRecord>()

        accountBookRecordQueries.selectByAccountBookId(accountBookId)
            .executeAsList()
            .forEach {
                // A row whose type is null yields null here and is left out of both lists.
                val accountBookRecord =
                    it.type?.let { type ->
                        AccountBookRecord(
                            id = it.id,
                            accountItem = AccountItem(
                                id = it.accountItemId,
                                title = it.title,
                                type = type
                            ),
                            record = BigDecimal(it.record)
                        )
                    }

                if (accountBookRecord != null) {
                    // Any type other than ASSETS or LIABILITIES is dropped, so callers only see
                    // those two kinds.
                    when (accountBookRecord.accountItem.type) {
                        AccountItemType.ASSETS -> assetRecords.add(accountBookRecord)
                        AccountItemType.LIABILITIES -> liabilityRecords.add(accountBookRecord)
                        else -> {}
                    }
                }
            }

        return assetRecords to liabilityRecords
    }

    /**
     * 記録データのリストをインサートまたは更新する
     * @param accountRecords
     * @param accountBookId AccountBookRecord に対応する AccountBook.id
     */
    fun upsert(accountRecords: List<AccountBookRecord>, accountBookId: Long) {
        accountRecords.forEach { accountRecord ->
            if (accountRecord.id == null) {
                insert(accountRecord, accountBookId)
            } else {
                update(accountRecord, accountBookId)
            }
        }
    }

    /**
     * 記録データをインサートする
     * @param accountRecord
     * @param accountBookId AccountBookRecord に対応する AccountBook.id
     */
    private fun insert(accountRecord: AccountBookRecord, accountBookId: Long) {
        // A record whose item has no id is not written, because the row needs the item's id.
        accountRecord.accountItem.id?.let { accountItemId ->
            accountBookRecordQueries.insert(accountRecord.record.toString(), accountItemId, accountBookId)
        }
    }

    /**
     * 記録データをアップデートする
     * @param accountRecord
     * @param accountBookId AccountBookRecord に対応する AccountBook.id
     */
    private fun update(accountRecord: AccountBookRecord, accountBookId: Long) {
        // Both the record id and the item id must be present; otherwise nothing is updated.
        accountRecord.id?.let { id ->
            accountRecord.accountItem.id?.let { accountItemId ->
                accountBookRecordQueries.update(accountRecord.record.toString(), accountItemId, accountBookId, id)
            }
        }
    }
}
