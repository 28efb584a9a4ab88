/*
 * Runs fixed SQL against AccountBookTable through the SqlDriver and maps each row's two columns,
 * id and recordDate, either through a caller's mapper or into AccountBookTable. Each select
 * registers its Query objects in its own list. Update, insert and delete first execute their
 * statement and then pass those lists to notifyQueries, so listeners re-run against the changed
 * rows. Each write passes the same numeric identifier to driver.execute and to notifyQueries.
 */
package com.evvivan.chihiro.monthlyaccountbook.sq.app

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import velsalio.AccountBookQueries
import velsalio.AccountBookTable

internal class AccountBookQueriesImpl(
  private val database: MonthlyAccountBookDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), AccountBookQueries {
  /**
   * Holds the SelectByIdQuery instances, which pass this list to their Query constructor. The
   * copy-on-write list lets queries be added or removed while a notification walks it.
   */
  internal val selectById: MutableList<Query<*>> = copyOnWriteList()

  internal val selectOrderByRecordTime: MutableList<Query<*>> = copyOnWriteList()

  internal val selectOrderByRecordTimeDesc: MutableList<Query<*>> = copyOnWriteList()

  internal val lastInsertId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position in SELECT * order, 0 as id and 1 as recordDate. A NULL in either
   * column makes the !! throw while mapping.
   */
  override fun <T : Any> selectById(id: Long, mapper: (id: Long, recordDate: Long) -> T): Query<T> =
      SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  override fun selectById(id: Long): Query<AccountBookTable> = selectById(id) { id_, recordDate ->
    AccountBookTable(
      id_,
      recordDate
    )
  }

  /**
   * Binds nothing, so a plain Query with its SQL is enough. Rows come with the smallest recordDate
   * first, and rows with equal recordDate have no fixed order.
   */
  override fun <T : Any> selectOrderByRecordTime(mapper: (id: Long, recordDate: Long) -> T): Query<T> =
      Query(-1474233960, selectOrderByRecordTime, driver, "AccountBook.sq", "selectOrderByRecordTime",
      "SELECT * FROM AccountBookTable ORDER BY recordDate") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  override fun selectOrderByRecordTime(): Query<AccountBookTable> = selectOrderByRecordTime { id,
      recordDate ->
    AccountBookTable(
      id,
      recordDate
    )
  }

  override fun <T : Any> selectOrderByRecordTimeDesc(mapper: (id: Long, recordDate: Long) -> T):
      Query<T> = Query(1052392302, selectOrderByRecordTimeDesc, driver, "AccountBook.sq",
      "selectOrderByRecordTimeDesc", "SELECT * FROM AccountBookTable ORDER BY recordDate DESC") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  override fun selectOrderByRecordTimeDesc(): Query<AccountBookTable> =
      selectOrderByRecordTimeDesc { id, recordDate ->
    AccountBookTable(
      id,
      recordDate
    )
  }

  /**
   * The rowid of the last insert on this connection.
   */
  override fun lastInsertId(): Query<Long> = Query(-1219329405, lastInsertId, driver,
      "AccountBook.sq", "lastInsertId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * recordDate binds to the first ? and id to the second. For example, update(500, 3) sets
   * recordDate 500 on row 3. An id with no row changes nothing but still notifies.
   */
  override fun update(recordDate: Long, id: Long) {
    driver.execute(1322596441, """
        |UPDATE AccountBookTable
        |SET recordDate = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
      bindLong(1, recordDate)
      bindLong(2, id)
    }
    notifyQueries(1322596441) { database.accountBookQueries.selectById +
        database.accountBookQueries.selectOrderByRecordTime +
        database.accountBookQueries.selectOrderByRecordTimeDesc }
  }

  /**
   * SQLite assigns the id, and lastInsertId on the same connection reads it back. That list is not
   * notified here.
   */
  override fun insert(recordDate: Long) {
    driver.execute(1978627853, """
        |INSERT INTO AccountBookTable(recordDate)
        |VALUES(?)
        """.trimMargin(), 1) {
      bindLong(1, recordDate)
    }
    notifyQueries(1978627853) { database.accountBookQueries.selectById +
        database.accountBookQueries.selectOrderByRecordTime +
        database.accountBookQueries.selectOrderByRecordTimeDesc }
  }

  /**
   * The book's records go with it through ON DELETE CASCADE, so record queries are notified too.
   */
  override fun delete(id: Long) {
    driver.execute(-1528426741, """DELETE FROM AccountBookTable WHERE id = ?""", 1) {
      bindLong(1, id)
    }
    notifyQueries(-1528426741) { database.accountBookQueries.selectById +
        database.accountBookQueries.selectOrderByRecordTime +
        database.accountBookQueries.selectOrderByRecordTimeDesc +
        database.accountBookRecordQueries.selectByAccountBookId }
  }

  /**
   * Keeps id so that each re-run after a notification binds the same row again.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1745524906,
        """SELECT * FROM AccountBookTable WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "AccountBook.sq:selectById"
  }
}
