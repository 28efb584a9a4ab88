package com.evvivan.chihiro.monthlyaccountbook

import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookDa
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountBookRecordDa
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.AccountItemDa
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.MonthlyAccountBookDb
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.PreferenceDa
import com.evvivan.chihiro.monthlyaccountbook.di.DiModule
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBook
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.sq.MonthlyAccountBookDatabase
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.GetAccountBooksOrderByRecordTime
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.ImportAccountBookCsv
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.GetAccountItems
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.ImportAccountItemCsv
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.junit.rules.ExternalResource
import velsalio.AccountItemTable

/**
 * Robolectric keeps static fields from one test to the next, so before each test this forgets the
 * driver and context the app caches in them and deletes the database, as a new install would.
 */
class FreshStart : ExternalResource() {
    override fun before() {
        restartStorage()
        App.context.deleteDatabase(MonthlyAccountBookDb.DB_NAME)
    }
}

/**
 * Closes the cached driver, so the next use opens the database file again, as the app's next start
 * would.
 */
fun restartStorage() {
    val driverField = MonthlyAccountBookDb::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (driverField.get(null) as AndroidSqliteDriver?)?.close()
    driverField.set(null, null)
    val lazyContext = DiModule::class.java.getDeclaredField("context\$delegate").apply { isAccessible = true }.get(null)
    lazyContext.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazyContext, App.context)
}

fun string(id: Int, vararg args: Any): String = App.context.getString(id, *args)

/**
 * The data access objects wired as DiModule wires them, over the app's own driver.
 */
class Storage {
    private val db = MonthlyAccountBookDatabase(
        MonthlyAccountBookDb.getInstance(App.context),
        AccountItemTable.Adapter(EnumColumnAdapter())
    )
    val accountItemDa = AccountItemDa(db.accountItemQueries)
    val accountBookDa = AccountBookDa(db.accountBookQueries, AccountBookRecordDa(db.accountBookRecordQueries))
    val preferenceDa = PreferenceDa(db.preferenceQueries)

    fun items(): List<AccountItem> = GetAccountItems(accountItemDa)(GetAccountItems.Req()).accountItems

    fun books(): List<AccountBook> =
        GetAccountBooksOrderByRecordTime(accountBookDa)(GetAccountBooksOrderByRecordTime.Req()).accountBooks

    /** Lines of "title,type" after the header. */
    fun importItems(vararg lines: String) {
        val csv = (listOf("title,type") + lines).joinToString("\n")
        ImportAccountItemCsv(accountItemDa)(ImportAccountItemCsv.Req(csv.byteInputStream()))
    }

    /** Lines of "title,record,recordDate" after the header. */
    fun importRecords(vararg lines: String) {
        val csv = (listOf("title,record,recordDate") + lines).joinToString("\n")
        ImportAccountBookCsv(accountBookDa, accountItemDa)(ImportAccountBookCsv.Req(csv.byteInputStream()))
    }
}
