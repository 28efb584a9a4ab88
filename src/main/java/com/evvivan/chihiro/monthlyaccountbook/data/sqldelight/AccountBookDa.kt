/*
 * Maps stored account books to domain AccountBook objects, loading each book's asset and liability
 * records through AccountBookRecordDa as it converts a row, and writes books back the same way.
 * Saving runs in a transaction: the book row is updated when it has an id and inserted otherwise.
 * The resulting id is then passed to the record writer, so each record is tied to that book.
 */
package com.evvivan.chihiro.monthlyaccountbook.data.sqldelight

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import velsalio.AccountBookQueries
import velsalio.AccountBookTable

/**
 * 月別の家計簿(資産・負債)データへアクセスするクラス
 */
class AccountBookDa(
    private val accountBookQueries: AccountBookQueries,
    private val accountRecordDa: AccountBookRecordDa
) {
    fun loadOrderByRecordTime(): List<AccountBook> {
        return accountBookQueries.selectOrderByRecordTime()
            .executeAsList()
            .map { convert(it) }
    }

    fun loadOrderByDescRecordTime(): List<AccountBook> {
        return accountBookQueries.selectOrderByRecordTimeDesc()
            .executeAsList()
            .map { convert(it) }
    }

    fun load(accountBookId: Long): AccountBook? {
        // An id with no row, such as a deleted book's, gives null.
        return accountBookQueries.selectById(accountBookId).executeAsOneOrNull()?.let { convert(it) }
    }

    fun delete(accountBookId: Long) {
        accountBookQueries.delete(accountBookId)
    }

    fun upsert(accountBooks: List<AccountBook>) {
        accountBookQueries.transaction { accountBooks.forEach { upsert(it) } }
    }

    fun upsert(accountBook: AccountBook) {
        accountBookQueries.transaction {
            // The id chosen here, whether existing or new, is the foreign key given to both record
            // lists below.
            val accountBookId = if (accountBook.id != null) {
                update(accountBook)
            } else {
                insert(accountBook)
            }

            accountRecordDa.upsert(accountBook.assetRecords, accountBookId)
            accountRecordDa.upsert(accountBook.liabilityRecords, accountBookId)
        }
    }

    private fun insert(accountBook: AccountBook): Long {
        accountBookQueries.insert(accountBook.recordTime)

        // This is read inside the same transaction as the insert, so it returns the id of the row
        // just added.
        return accountBookQueries.lastInsertId().executeAsOne()
    }

    private fun update(accountBook: AccountBook): Long {
        accountBook.id?.let { accountBookQueries.update(accountBook.recordTime, it) }
        return checkNotNull(accountBook.id)
    }

    private fun convert(accountBookTable: AccountBookTable): AccountBook {
        // Converting a row costs one extra query per book; records.first holds the assets and
        // records.second the liabilities.
        val records = accountRecordDa.load(accountBookTable.id)
        return AccountBook(
            id = accountBookTable.id,
            assetRecords = records.first,
            liabilityRecords = records.second,
            recordTime = accountBookTable.recordDate
        )
    }
}
