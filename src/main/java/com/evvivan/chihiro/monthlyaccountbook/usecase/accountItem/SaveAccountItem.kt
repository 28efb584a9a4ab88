/*
 * Saves the AccountItem given in the request by passing it unchanged to AccountItemDa.upsert, the
 * single-item form, unlike the list form the CSV import uses.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

/**
 * 勘定科目を保存するユースケース
 */
class SaveAccountItem(private val accountItemDa: AccountItemDa) :
  UseCase<SaveAccountItem.Req, SaveAccountItem.Res>() {

  override fun execute(req: Req): Res {
    accountItemDa.upsert(req.accountItem)
    return Res()
  }

  data class Req(val accountItem: AccountItem) : UseCase.Req

  class Res : UseCase.Res {}
}
