/*
 * Returns the account books exactly as AccountBookDa.loadOrderByRecordTime gives them. The request
 * has no fields, so the ordering and any filtering are left wholly to that accessor query.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

class GetAccountBooksOrderByRecordTime(private val accountBookDa: AccountBookDa): UseCase<GetAccountBooksOrderByRecordTime.Req, GetAccountBooksOrderByRecordTime.Res>() {
    class Req: UseCase.Req
    data class Res(val accountBooks: List<AccountBook>): UseCase.Res

    override fun execute(req: Req): Res {
        val accountBooks = accountBookDa.loadOrderByRecordTime()
        return Res(accountBooks)
    }
}
