/*
 * Builds the SQLDelight database object that hands out four query objects, all sharing one
 * SqlDriver and the transaction support from TransacterImpl, and defines the SQL schema they run
 * against. Callers reach it through two extensions on the MonthlyAccountBookDatabase class: one
 * returns the schema and the other constructs the database with a driver and a column adapter. The
 * schema is at version 1, and create runs four CREATE TABLE statements in order.
 */
package com.evvivan.chihiro.monthlyaccountbook.sq.app

import com.evvivan.chihiro.monthlyaccountbook.sq.MonthlyAccountBookDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

import velsalio.AccountItemTable

import kotlin.reflect.KClass

/**
 * Lets callers get the schema from the public interface's class, so they never need to name the
 * internal implementation.
 */
public val KClass<MonthlyAccountBookDatabase>.schema: SqlDriver.Schema
  get() = MonthlyAccountBookDatabaseImpl.Schema

public fun KClass<MonthlyAccountBookDatabase>.newInstance(driver: SqlDriver,
    AccountItemTableAdapter: AccountItemTable.Adapter): MonthlyAccountBookDatabase =
    MonthlyAccountBookDatabaseImpl(driver, AccountItemTableAdapter)

internal class MonthlyAccountBookDatabaseImpl(
  driver: SqlDriver,
  internal val AccountItemTableAdapter: AccountItemTable.Adapter
) : TransacterImpl(driver), MonthlyAccountBookDatabase {
  // Each query object gets this database as well as the driver, so a write in one can call
  // notifyQueries on the listener lists that this database holds.
  override val accountBookQueries: AccountBookQueriesImpl = AccountBookQueriesImpl(this, driver)

  override val accountBookRecordQueries: AccountBookRecordQueriesImpl =
      AccountBookRecordQueriesImpl(this, driver)

  override val accountItemQueries: AccountItemQueriesImpl = AccountItemQueriesImpl(this, driver)

  override val preferenceQueries: PreferenceQueriesImpl = PreferenceQueriesImpl(this, driver)

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // SQLite treats NULLs as distinct in UNIQUE, so several rows with the same title and a NULL
      // type can exist side by side.
      driver.execute(null, """
          |CREATE TABLE AccountItemTable (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    title TEXT NOT NULL DEFAULT "",
          |    type TEXT,
          |    UNIQUE(title, type)
          |)
          """.trimMargin(), 0)
      // The UNIQUE recordDate allows at most one account book per stored date value.
      driver.execute(null, """
          |CREATE TABLE AccountBookTable (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    recordDate INTEGER NOT NULL UNIQUE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE PreferenceTable (
          |    key TEXT NOT NULL PRIMARY KEY,
          |    prefValue TEXT
          |)
          """.trimMargin(), 0)
      // This table is created last because its foreign keys reference AccountItemTable and
      // AccountBookTable. With SQLite foreign-key enforcement on, deleting an item or a book also
      // deletes its records. UNIQUE(accountItemId, accountBookId) allows one record per item per
      // book.
      driver.execute(null, """
          |CREATE TABLE AccountBookRecordTable (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    record TEXT NOT NULL DEFAULT "0",
          |    accountItemId INTEGER NOT NULL,
          |    accountBookId INTEGER NOT NULL,
          |    UNIQUE(accountItemId, accountBookId),
          |    FOREIGN KEY (accountItemId) REFERENCES AccountItemTable(id) ON DELETE CASCADE,
          |    FOREIGN KEY (accountBookId) REFERENCES AccountBookTable(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
