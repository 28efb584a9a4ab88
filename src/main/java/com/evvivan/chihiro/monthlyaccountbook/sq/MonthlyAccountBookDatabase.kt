/*
 * Declares the database entry point: a Transacter that exposes four groups of queries. The
 * companion gives out the schema and builds an instance from a SqlDriver and an AccountItemTable
 * adapter. Both members pass the class reference to extension functions from the app package.
 */
package com.evvivan.chihiro.monthlyaccountbook.sq

import com.evvivan.chihiro.monthlyaccountbook.sq.app.newInstance
import com.evvivan.chihiro.monthlyaccountbook.sq.app.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

import velsalio.AccountBookQueries
import velsalio.AccountBookRecordQueries
import velsalio.AccountItemQueries
import velsalio.AccountItemTable
import velsalio.PreferenceQueries

interface MonthlyAccountBookDatabase : Transacter {
  val accountBookQueries: AccountBookQueries

  val accountBookRecordQueries: AccountBookRecordQueries

  val accountItemQueries: AccountItemQueries

  val preferenceQueries: PreferenceQueries

  companion object {
    val schema: SqlDriver.Schema
      get() = MonthlyAccountBookDatabase::class.schema

    /**
     * The adapter is needed because record queries decode the joined item type column through it.
     */
    operator fun invoke(driver: SqlDriver, AccountItemTableAdapter: AccountItemTable.Adapter):
        MonthlyAccountBookDatabase = MonthlyAccountBookDatabase::class.newInstance(driver, AccountItemTableAdapter)
  }
}
