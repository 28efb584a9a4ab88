/*
 * Saves an account book by converting the request's asset and liability records, whose amounts are
 * text, into an AccountBook with numeric amounts and passing it to AccountBookDa.upsert.
 */
package com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook

import com.evvivan.chihiro.monthlyaccountbook.common.AccountBookRecordFormatException
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookDa
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.ui.accountBook.EditAccountBookRecord
import com.evvivan.chihiro.monthlyaccountbook.usecase.UseCase

/**
 * 資産台帳を保存するユースケース
 */
class SaveAccountBook(private val accountBookDa: AccountBookDa) : UseCase<SaveAccountBook.Req, SaveAccountBook.Res>() {

  override fun execute(req: Req): Res {
    // Conversion comes first, so one unparseable amount throws before anything reaches upsert.
    accountBookDa.upsert(req.toAccountBook())
    return Res()
  }

  data class Req(
    val id: Long?,
    val assetRecords: List<EditAccountBookRecord>,
    val liabilityRecords: List<EditAccountBookRecord>,
    val recordTime: Long
  ) : UseCase.Req {

    /**
     * The nullable id and recordTime pass through unchanged.
     */
    fun toAccountBook(): AccountBook {
      return AccountBook(
        id,
        assetRecords.toAccountBookRecords(),
        liabilityRecords.toAccountBookRecords(),
        recordTime
      )
    }

    /**
     * 金額表記を数値表記に変換する.
     */
    private fun List<EditAccountBookRecord>.toAccountBookRecords(): List<AccountBookRecord> {
      // Amounts are parsed with toBigDecimalOrNull: "1200" gives 1200, while "1,200" or "" gives
      // null and throws with the item title and raw text.
      return map {
        AccountBookRecord(
          it.id,
          it.accountItem,
          it.record.toBigDecimalOrNull()
            ?: throw AccountBookRecordFormatException(it.accountItem.title, it.record)
        )
      }
    }
  }

  class Res : UseCase.Res {}
}
