/*
 * Returns the list that the parameterless AccountItemDa.load() gives, wrapped in Res; Req has no
 * fields.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

class GetAccountItems(private val accountItemDa: AccountItemDa) :
  UseCase<GetAccountItems.Req, GetAccountItems.Res>() {

  override fun execute(req: Req): Res {
    // The list is passed on as is; an empty result gives a Res with an empty list.
    val accountItems = accountItemDa.load()
    return Res(accountItems)
  }

  class Req : UseCase.Req

  data class Res(val accountItems: List<AccountItem>) : UseCase.Res
}
