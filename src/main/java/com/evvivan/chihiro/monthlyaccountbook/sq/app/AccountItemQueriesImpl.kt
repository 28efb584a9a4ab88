/*
 * Runs fixed SQL against AccountItemTable and maps rows of id, title and type. The type converts
 * between its AccountItemType value and the stored string through
 * database.AccountItemTableAdapter.typeAdapter. Reads register in per-query lists. Each write
 * executes first and then notifies the lists it names; for update and delete these include
 * selectByAccountBookId of accountBookRecordQueries.
 */
package com.evvivan.chihiro.monthlyaccountbook.sq.app

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import velsalio.AccountItemQueries
import velsalio.AccountItemTable

internal class AccountItemQueriesImpl(
  private val database: MonthlyAccountBookDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), AccountItemQueries {
  /**
   * Filled by SelectByIdQuery instances through their Query constructor, and notified by update,
   * insert and delete here.
   */
  internal val selectById: MutableList<Query<*>> = copyOnWriteList()

  internal val select: MutableList<Query<*>> = copyOnWriteList()

  internal val lastInsertId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * A NULL type column reaches the mapper as null without decoding, while a NULL id or title
   * throws at the !!.
   */
  override fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    title: String,
    type: AccountItemType?
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.AccountItemTableAdapter.typeAdapter.decode(it) }
    )
  }

  override fun selectById(id: Long): Query<AccountItemTable> = selectById(id) { id_, title, type ->
    AccountItemTable(
      id_,
      title,
      type
    )
  }

  /**
   * Has no ORDER BY, so the rows come in whatever order SQLite returns them.
   */
  override fun <T : Any> select(mapper: (
    id: Long,
    title: String,
    type: AccountItemType?
  ) -> T): Query<T> = Query(-1851212960, select, driver, "AccountItem.sq", "select",
      "SELECT * FROM AccountItemTable") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { database.AccountItemTableAdapter.typeAdapter.decode(it) }
    )
  }

  override fun select(): Query<AccountItemTable> = select { id, title, type ->
    AccountItemTable(
      id,
      title,
      type
    )
  }

  /**
   * The rowid of the last insert on this connection.
   */
  override fun lastInsertId(): Query<Long> = Query(1633372283, lastInsertId, driver,
      "AccountItem.sq", "lastInsertId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * type is non-null here, so update cannot store NULL in the type column. Binding follows the ?
   * positions: title, then the encoded type, then id.
   */
  override fun update(
    title: String,
    type: AccountItemType,
    id: Long
  ) {
    driver.execute(-589113539, """
        |UPDATE AccountItemTable
        |SET title = ?,
        |type = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
      bindString(1, title)
      bindString(2, database.AccountItemTableAdapter.typeAdapter.encode(type))
      bindLong(3, id)
    }
    // Listeners of selectByAccountBookId re-run as well after an item's title or type changes.
    notifyQueries(-589113539) { database.accountItemQueries.selectById +
        database.accountItemQueries.select +
        database.accountBookRecordQueries.selectByAccountBookId }
  }

  override fun insert(title: String, type: AccountItemType) {
    driver.execute(-1139585751, """
        |INSERT INTO AccountItemTable(title, type)
        |VALUES(?,?)
        """.trimMargin(), 2) {
      bindString(1, title)
      bindString(2, database.AccountItemTableAdapter.typeAdapter.encode(type))
    }
    notifyQueries(-1139585751) { database.accountItemQueries.selectById +
        database.accountItemQueries.select }
  }

  /**
   * The item's records go with it through ON DELETE CASCADE, so record queries are notified too.
   */
  override fun delete(id: Long) {
    driver.execute(1853424219, """DELETE FROM AccountItemTable WHERE id = ?""", 1) {
      bindLong(1, id)
    }
    notifyQueries(1853424219) { database.accountItemQueries.selectById +
        database.accountItemQueries.select +
        database.accountBookRecordQueries.selectByAccountBookId }
  }

  /**
   * Stores id so that every re-execution binds the same item row.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectById, mapper) {
    /**
     * Runs the SELECT anew on each execute, binding id to its only ?.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1006209818,
        """SELECT * FROM AccountItemTable WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "AccountItem.sq:selectById"
  }
}
