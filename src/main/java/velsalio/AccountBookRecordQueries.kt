/*
 * Declares the SQLDelight queries for account book records. The read joins each record with its
 * account item. The mapper form receives seven columns, in the order of the SelectByAccountBookId
 * fields.
 */
package velsalio

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface AccountBookRecordQueries : Transacter {
  public fun <T : Any> selectByAccountBookId(id: Long,
      mapper: (Long, String, Long, Long, Long, String, AccountItemType?) -> T): Query<T>

  public fun selectByAccountBookId(id: Long): Query<SelectByAccountBookId>

  public fun update(
    record: String,
    accountItemId: Long,
    accountBookId: Long,
    id: Long
  )

  public fun insert(
    record: String,
    accountItemId: Long,
    accountBookId: Long
  )
}
