/*
 * Runs the SQL for account book records: a join read that returns each record together with its
 * account item, plus insert and update writes. Queries built by selectByAccountBookId register
 * their listeners in one shared list. Each write passes that list to notifyQueries so live reads
 * run again. The generic overload maps cursor columns by position and decodes the item type
 * through the database's AccountItemTable adapter.
 */
package com.evvivan.chihiro.monthlyaccountbook.sq.app

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import velsalio.AccountBookRecordQueries
import velsalio.SelectByAccountBookId

internal class AccountBookRecordQueriesImpl(
  private val database: MonthlyAccountBookDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), AccountBookRecordQueries {
  /**
   * Copy-on-write, so a notification can walk the list while queries attach or detach their
   * listeners.
   */
  internal val selectByAccountBookId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Indexes follow SELECT *: the record table's columns come at 0 to 3, then the item's id_, title
   * and type at 4 to 6. Every column except type is read with !!, so a null in any of them throws.
   */
  override fun <T : Any> selectByAccountBookId(id: Long, mapper: (
    id: Long,
    record: String,
    accountItemId: Long,
    accountBookId: Long,
    id_: Long,
    title: String,
    type: AccountItemType?
  ) -> T): Query<T> = SelectByAccountBookIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)?.let { database.AccountItemTableAdapter.typeAdapter.decode(it) }
    )
  }

  /**
   * The default mapping wraps each row in the SelectByAccountBookId data class.
   */
  override fun selectByAccountBookId(id: Long): Query<SelectByAccountBookId> = selectByAccountBookId(id)
  { id_, record, accountItemId, accountBookId, id__, title, type ->
    SelectByAccountBookId(
      id_, record, accountItemId, accountBookId, id__, title, type
    )
  }

  override fun insert(
    record: String,
    accountItemId: Long,
    accountBookId: Long
  ) {
    // Bind positions are 1-based and match the order of the placeholders in VALUES.
    driver.execute(
      identifier = -2046060820,
      sql = """
          |INSERT INTO AccountBookRecordTable( record, accountItemId, accountBookId)
          |VALUES(?,?,?)
          """.trimMargin(),
      parameters = 3
    ) {
      bindString(1, record)
      bindLong(2, accountItemId)
      bindLong(3, accountBookId)
    }
    // Every listening selectByAccountBookId query is notified, whatever accountBookId it reads.
    notifyQueries(-2046060820) { database.accountBookRecordQueries.selectByAccountBookId }
  }

  override fun update(
    record: String,
    accountItemId: Long,
    accountBookId: Long,
    id: Long
  ) {
    // Overwrites all three columns of the row whose id matches. If no row has that id, nothing
    // changes.
    driver.execute(
      identifier = -1701114628,
      sql = """
          |UPDATE AccountBookRecordTable
          |SET record = ?,
          |accountItemId = ?,
          |accountBookId = ?
          |WHERE id = ?
          """.trimMargin(),
      parameters = 4
    ) {
      bindString(1, record)
      bindLong(2, accountItemId)
      bindLong(3, accountBookId)
      bindLong(4, id)
    }
    notifyQueries(-1701114628) { database.accountBookRecordQueries.selectByAccountBookId }
  }

  private inner class SelectByAccountBookIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByAccountBookId, mapper) {
    /**
     * Because this is an inner join, records whose accountItemId matches no item row are left out.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = 2007761451,
      sql = """
          |SELECT * FROM AccountBookRecordTable accountBookRecord
          |INNER JOIN AccountItemTable accountItem ON accountBookRecord.accountItemId = accountItem.id
          |WHERE accountBookRecord.accountBookId = ?
          """.trimMargin(),
      parameters = 1
    ) {
      bindLong(1, id)
    }

    override fun toString(): String = "AccountBookRecord.sq:selectByAccountBookId"
  }
}
