package com.evvivan.chihiro.monthlyaccountbook.sq.app

import com.evvivan.chihiro.monthlyaccountbook.sq.MonthlyAccountBookDatabase
import com.squareup.sqldelight.db.SqlDriver

import velsalio.AccountItemTable

import kotlin.reflect.KClass

/**
 * Gives access to the schema without an instance, for example to create tables before the database
 * is built.
 */
public val KClass<MonthlyAccountBookDatabase>.schema: SqlDriver.Schema
  get() = MonthlyAccountBookDatabaseImpl.Schema

/**
 * Each call builds a new instance that holds the given adapter.
 */
public fun KClass<MonthlyAccountBookDatabase>.newInstance(driver: SqlDriver,
    AccountItemTableAdapter: AccountItemTable.Adapter): MonthlyAccountBookDatabase =
    MonthlyAccountBookDatabaseImpl(driver, AccountItemTableAdapter)
