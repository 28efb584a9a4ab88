/*
 * Declares the SQLDelight queries on the account book table. Each read comes in two forms: one
 * passes the two columns to a caller mapper, the other returns AccountBookTable rows. Writes take
 * plain values and return nothing.
 */
package velsalio

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface AccountBookQueries : Transacter {
  public fun <T : Any> selectById(id: Long, mapper: (Long, Long) -> T): Query<T>

  public fun selectById(id: Long): Query<AccountBookTable>

  public fun <T : Any> selectOrderByRecordTime(mapper: (Long, Long) -> T): Query<T>

  public fun selectOrderByRecordTime(): Query<AccountBookTable>

  public fun <T : Any> selectOrderByRecordTimeDesc(mapper: (Long, Long) -> T): Query<T>

  public fun selectOrderByRecordTimeDesc(): Query<AccountBookTable>

  /**
   * insert returns no id, so a new row's id is read here.
   */
  public fun lastInsertId(): Query<Long>

  public fun update(recordDate: Long, id: Long)

  public fun insert(recordDate: Long)

  public fun delete(id: Long)
}
