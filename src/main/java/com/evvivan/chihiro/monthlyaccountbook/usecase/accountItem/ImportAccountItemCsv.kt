/*
 * Imports account items from a CSV stream: opencsv maps rows to AccountItemCsv, rows titled like a
 * stored item are dropped, and the rest go to AccountItemDa.upsert in one call.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemCsv
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase
import com.opencsv.CSVReader
import com.opencsv.bean.CsvToBeanBuilder
import java.io.InputStream
import java.io.InputStreamReader

class ImportAccountItemCsv(private val accountItemDa: AccountItemDa) :
  UseCase<ImportAccountItemCsv.Req, ImportAccountItemCsv.Res>() {

  /**
   * Loaded once at construction, so later saves are not seen by the title check.
   */
  private val accountItems = accountItemDa.load()

  override fun execute(req: Req): Res {
    val reader = CSVReader(InputStreamReader(req.csvInputStream))
    val accountItemCsvs = CsvToBeanBuilder<AccountItemCsv>(reader)
      .withType(AccountItemCsv::class.java)
      .withSeparator(',')
      .build()
      .parse()

    // With stored Cash and rows Cash, Bank, only Bank is imported.
    val importAccountItems = accountItemCsvs
      .filter { accountItemCsv -> accountItems.none { it.title == accountItemCsv.title } }
      .map { it.toAccountItem() }

    accountItemDa.upsert(importAccountItems)

    return Res()
  }


  data class Req(val csvInputStream: InputStream) : UseCase.Req

  class Res : UseCase.Res {}
}
