/*
 * Declares the SQLDelight queries on account items, with mapper or AccountItemTable forms for
 * reads. type is nullable when read but required on insert and update.
 */
package velsalio

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface AccountItemQueries : Transacter {
  public fun <T : Any> selectById(id: Long, mapper: (Long, String, AccountItemType?) -> T): Query<T>

  public fun selectById(id: Long): Query<AccountItemTable>

  public fun <T : Any> select(mapper: (Long, String, AccountItemType?) -> T): Query<T>

  public fun select(): Query<AccountItemTable>

  /**
   * Returns the id of the most recent insert, since insert itself returns nothing.
   */
  public fun lastInsertId(): Query<Long>

  public fun update(
    title: String,
    type: AccountItemType,
    id: Long
  )

  public fun insert(title: String, type: AccountItemType)

  public fun delete(id: Long)
}
