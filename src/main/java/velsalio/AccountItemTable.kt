/*
 * Immutable row of an account item: its id, title and an optional AccountItemType.
 */
package velsalio

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.squareup.sqldelight.ColumnAdapter

public data class AccountItemTable(
  public val id: Long,
  public val title: String,
  public val type: AccountItemType?
) {
  public override fun toString(): String = """
  |AccountItemTable [
  |  id: $id
  |  title: $title
  |  type: $type
  |]
  """.trimMargin()

  /**
   * Supplies the ColumnAdapter that converts AccountItemType to and from its stored String column.
   */
  public class Adapter(
    public val typeAdapter: ColumnAdapter<AccountItemType, String>
  )
}
