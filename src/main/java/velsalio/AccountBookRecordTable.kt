/*
 * Immutable row of an account book record, linking record text to an account item and an account
 * book by their ids.
 */
package velsalio

public data class AccountBookRecordTable(
  public val id: Long,
  public val record: String,
  public val accountItemId: Long,
  public val accountBookId: Long
) {
  public override fun toString(): String = """
  |AccountBookRecordTable [
  |  id: $id
  |  record: $record
  |  accountItemId: $accountItemId
  |  accountBookId: $accountBookId
  |]
  """.trimMargin()
}
