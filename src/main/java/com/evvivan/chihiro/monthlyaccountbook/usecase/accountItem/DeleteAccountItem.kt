/*
 * Deletes one account item by passing the request's id to AccountItemDa.delete and returns an
 * empty response.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

class DeleteAccountItem(private val accountItemDa: AccountItemDa) :
  UseCase<DeleteAccountItem.Req, DeleteAccountItem.Res>() {

  override fun execute(req: Req): Res {
    accountItemDa.delete(req.id)
    return Res()
  }

  data class Req(val id: Long) : UseCase.Req

  /**
   * Res has no fields, so the call reports nothing back beyond returning.
   */
  class Res : UseCase.Res
}
