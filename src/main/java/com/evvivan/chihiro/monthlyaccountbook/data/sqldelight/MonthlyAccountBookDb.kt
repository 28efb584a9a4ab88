/*
 * Holds one AndroidSqliteDriver for the whole process, created lazily on the first request, with
 * SQLite foreign-key enforcement turned on each time the database is opened.
 */
package com.evvivan.chihiro.monthlyaccountbook.data.sqldelight

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evvivan.chihiro.monthlyaccountbook.sq.MonthlyAccountBookDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver

internal class MonthlyAccountBookDb {
    companion object {
        private lateinit var instance: AndroidSqliteDriver

        /**
         * インスタンスを返す
         */
        fun getInstance(context: Context): AndroidSqliteDriver {
            // This check is done twice: the outer test skips locking once the driver is set, and
            // the inner test stops two threads that both passed it from building two drivers.
            if (!this::instance.isInitialized) {
                synchronized(this) {
                    if (!this::instance.isInitialized) {
                        instance = sqldelightDriver(context)
                    }
                }
            }

            return instance
        }

        const val DB_NAME = "monthlyAccountBook.db"

        private fun sqldelightDriver(
            context: Context,
        ): AndroidSqliteDriver {
            val schema = MonthlyAccountBookDatabase.schema
            return AndroidSqliteDriver(
                schema = schema,
                context = context,
                name = DB_NAME,
                callback = object : AndroidSqliteDriver.Callback(schema) {
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        // SQLite leaves foreign keys off for each connection by default, so this
                        // must run on every open.
                        db.execSQL("PRAGMA foreign_keys=ON;")
                    }
                }
            )
        }
    }
}
