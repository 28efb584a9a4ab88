/*
 * Stores key/value preferences in PreferenceTable and runs reads as observable SQLDelight queries.
 * selectByKey queries register in a shared listener list. After upsert writes a row, it notifies
 * that list, so listening queries run again and see the new value.
 */
package com.evvivan.chihiro.monthlyaccountbook.sq.app

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import velsalio.PreferenceQueries
import velsalio.PreferenceTable

internal class PreferenceQueriesImpl(
  private val database: MonthlyAccountBookDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PreferenceQueries {
  /**
   * The list is copy-on-write, so listeners can be added or removed while a notification walks the
   * list.
   */
  internal val selectByKey: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The mapper reads column 0 as key, which is NOT NULL in the schema, hence the !!, and column 1
   * as the nullable prefValue.
   */
  override fun <T : Any> selectByKey(key: String, mapper: (String, String?) -> T): Query<T> =
      SelectByKeyQuery(key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  override fun selectByKey(key: String): Query<PreferenceTable> = selectByKey(key) { key_, prefValue ->
    PreferenceTable(
      key_,
      prefValue
    )
  }

  override fun upsert(key: String, value: String) {
    // INSERT OR REPLACE overwrites any row with the same key, so this both inserts and updates.
    driver.execute(-227264486, """
        |INSERT OR REPLACE INTO PreferenceTable(key,prefValue)
        |VALUES(?,?)
        """.trimMargin(), 2) {
          // Bind indexes start at 1 and match the two placeholders in VALUES.
          bindString(1, key)
          bindString(2, value)
        }
    // The listener list is fetched through the database so that the same list that
    // SelectByKeyQuery registers in gets notified.
    notifyQueries(-227264486) { database.preferenceQueries.selectByKey }
  }

  private inner class SelectByKeyQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByKey, mapper) {
    /**
     * SELECT * returns key and prefValue in table order, which matches mapper indexes 0 and 1.
     * Because key is the primary key, the query yields zero or one row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1700346593, """SELECT * FROM PreferenceTable WHERE key = ?""",
        1) {
      bindString(1, key)
    }

    override fun toString(): String = "Preference.sq:selectByKey"
  }
}
