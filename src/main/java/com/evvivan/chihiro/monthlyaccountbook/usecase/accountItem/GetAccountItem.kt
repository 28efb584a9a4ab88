/*
 * Loads a single account item by id through AccountItemDa.load and wraps it in Res.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

/**
 * 勘定科目を読み込むユースケース
 */
class GetAccountItem(private val accountItemDa: AccountItemDa) :
  UseCase<GetAccountItem.Req, GetAccountItem.Res>() {

  override fun execute(req: Req): Res {
    // Res needs a non-null AccountItem, so an unknown id throws here.
    val accountItem = accountItemDa.load(req.accountItemId)
    return Res(accountItem!!)
  }

  /**
   * Req and Res are data classes, so they compare and print by their single field.
   */
  data class Req(val accountItemId: Long) : UseCase.Req

  data class Res(val accountItem: AccountItem) : UseCase.Res
}
