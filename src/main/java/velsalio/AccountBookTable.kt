/*
 * Immutable row of an account book, holding its id and record date.
 */
package velsalio

public data class AccountBookTable(
  public val id: Long,
  public val recordDate: Long
) {
  public override fun toString(): String = """
  |AccountBookTable [
  |  id: $id
  |  recordDate: $recordDate
  |]
  """.trimMargin()
}
