/*
 * Returns the account books exactly as AccountBookDa.loadOrderByDescRecordTime gives them, the
 * descending counterpart of the ascending use case. The request has no fields, so ordering and
 * filtering are left to that query.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

class GetAccountBooksOrderByRecordTimeDesc(private val accountBookDa: AccountBookDa): UseCase<GetAccountBooksOrderByRecordTimeDesc.Req, GetAccountBooksOrderByRecordTimeDesc.Res>() {
    class Req: UseCase.Req
    data class Res(val accountBooks: List<AccountBook>): UseCase.Res

    override fun execute(req: Req): Res {
        val accountBooks = accountBookDa.loadOrderByDescRecordTime()
        return Res(accountBooks)
    }
}
