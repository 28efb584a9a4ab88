/*
 * Imports account book records from a CSV stream: each row is parsed into AccountItemRecordCsv,
 * matched to an account item by title, and grouped by record time into asset and liability lists.
 * One AccountBook is then built per distinct record time, and all of them are passed to upsert in
 * a single call. Rows whose title matches no item, and rows for EQUITY items, add no record but
 * still add their record time.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookDa
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemRecordCsv
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase
import com.opencsv.CSVReader
import com.opencsv.bean.CsvToBeanBuilder
import java.io.InputStream
import java.io.InputStreamReader

class ImportAccountBookCsv(
    private val accountBookDa: AccountBookDa,
    private val accountItemDa: AccountItemDa
): UseCase<ImportAccountBookCsv.Req, ImportAccountBookCsv.Res>() {
    data class Req(val csvInputStream: InputStream): UseCase.Req
    class Res: UseCase.Res

    override fun execute(req: Req): Res {
        val accountItems = accountItemDa.load()
        val reader = CSVReader(InputStreamReader(req.csvInputStream))
        // parse reads every row into a list before any grouping starts.
        val beans = CsvToBeanBuilder<AccountItemRecordCsv>(reader).withType(AccountItemRecordCsv::class.java).build().parse()
        val assetRecordHash: MutableMap<Long, MutableList<AccountBookRecord>> = mutableMapOf()
        val liabilityRecordHash: MutableMap<Long, MutableList<AccountBookRecord>> = mutableMapOf()
        val recordTimeSet: MutableSet<Long> = mutableSetOf()
        beans.forEach {bean ->
            recordTimeSet.add(bean.recordTime)
            // find returns the first item with an equal title, so when titles repeat, the later
            // items are never matched.
            accountItems.find { it.title == bean.title }
                ?.let { accountItem ->
                    val record = AccountBookRecord(accountItem = accountItem, record = bean.record)
                    when(record.accountItem.type){
                        AccountItemType.ASSETS -> {
                            // Appends to this time's list and creates it on first use; e.g. two
                            // asset rows at time 100 give one list of two records.
                            assetRecordHash[bean.recordTime] = (assetRecordHash[bean.recordTime] ?: mutableListOf())
                                .apply { this.add(record) }
                        }
                        AccountItemType.LIABILITIES -> {
                            liabilityRecordHash[bean.recordTime] = (liabilityRecordHash[bean.recordTime] ?: mutableListOf())
                                .apply { this.add(record) }
                        }
                        AccountItemType.EQUITY -> Unit
                    }
                }
        }
        // mutableSetOf keeps insertion order, so the books follow the first appearance of each
        // time in the file.
        val accountBooks = recordTimeSet.map {
            // No id is passed, so the constructor's default applies and upsert receives books
            // without one.
            AccountBook(
                assetRecords = assetRecordHash[it] ?: listOf(),
                liabilityRecords = liabilityRecordHash[it] ?: listOf(),
                recordTime = it
            )
        }
        println("accountBooks.size:${accountBooks.size}")
        accountBookDa.upsert(accountBooks)
        return Res()
    }
}
