/*
 * Immutable row returned by the record-to-item join. The first four fields come from the record;
 * id_, title and type come from the joined account item, and type may be null.
 */
package velsalio

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType

public data class SelectByAccountBookId(
  public val id: Long,
  public val record: String,
  public val accountItemId: Long,
  public val accountBookId: Long,
  public val id_: Long,
  public val title: String,
  public val type: AccountItemType?
) {
  public override fun toString(): String = """
  |SelectByAccountBookId [
  |  id: $id
  |  record: $record
  |  accountItemId: $accountItemId
  |  accountBookId: $accountBookId
  |  id_: $id_
  |  title: $title
  |  type: $type
  |]
  """.trimMargin()
}
