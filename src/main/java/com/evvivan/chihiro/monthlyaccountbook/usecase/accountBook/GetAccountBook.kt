/*
 * Loads an account book by id, or builds a new unsaved one when no id is given, and wraps it in a
 * response. The response exposes the asset and liability records as EditAccountBookRecord values
 * with amounts as text, recomputed on each access. A new book has a null id and one zero-valued
 * record for each asset or liability account item.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookDa
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.evvivan.chihiro.monthlyaccountbook.ui.accountBook.EditAccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase
import java.math.BigDecimal
import java.util.Date

class GetAccountBook(
    private val accountBookDa: AccountBookDa,
    private val accountItemDa: AccountItemDa
): UseCase<GetAccountBook.Req, GetAccountBook.Res>() {
    data class Req(val accountBookId: Long?): UseCase.Req
    data class Res(
        val accountBook: AccountBook
    ): UseCase.Res {
        /**
         * Rebuilt from accountBook on every read, not cached; the amount becomes text with
         * toString, e.g. BigDecimal(0) gives "0".
         */
        val assetRecords: List<EditAccountBookRecord> get() {
            return this.accountBook.assetRecords.map {
                EditAccountBookRecord(
                    it.id,
                    it.accountItem,
                    it.record.toString()
                )
            }
        }
        /**
         * Same conversion as assetRecords, applied to the liability side.
         */
        val liabilityRecords: List<EditAccountBookRecord> get() {
            return this.accountBook.liabilityRecords.map {
                EditAccountBookRecord(
                    it.id,
                    it.accountItem,
                    it.record.toString()
                )
            }
        }
    }

    override fun execute(req: Req): Res {
        // A null id skips loading entirely, and the elvis operator then falls back to
        // initAccountBook.
        val accountBook = req.accountBookId?.let {
            accountBookDa.load(it)
        } ?: this.initAccountBook()
        return Res(accountBook)
    }

    private fun initAccountBook(): AccountBook {
        val assetRecords = mutableListOf<AccountBookRecord>()
        val liabilityRecords = mutableListOf<AccountBookRecord>()
        // EQUITY items get no record. Each asset and liability item starts at zero with a null
        // record id.
        accountItemDa.load().forEach {
            when (it.type) {
                AccountItemType.ASSETS -> assetRecords.add(AccountBookRecord(null, it, BigDecimal(0)))
                AccountItemType.LIABILITIES -> liabilityRecords.add(AccountBookRecord(null, it, BigDecimal(0)))
                AccountItemType.EQUITY -> Unit
            }
        }
        // The id is null because the book is not yet stored; the record time is the current time
        // in epoch milliseconds.
        return AccountBook(
            null, assetRecords, liabilityRecords, Date().time
        )
    }

}
