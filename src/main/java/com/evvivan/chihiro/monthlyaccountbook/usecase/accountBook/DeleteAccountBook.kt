/*
 * Deletes one account book by id and returns an empty result; the id goes straight to
 * AccountBookDa.delete with no check here, so a missing id is handled by that accessor.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookDa
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

class DeleteAccountBook(private val accountBookDa: AccountBookDa)
    : UseCase<DeleteAccountBook.Req, DeleteAccountBook.Res>() {

    data class Req(val accountBookId: Long): UseCase.Req
    class Res: UseCase.Res

    override fun execute(req: Req): Res {
        accountBookDa.delete(req.accountBookId)
        return Res()
    }
}
