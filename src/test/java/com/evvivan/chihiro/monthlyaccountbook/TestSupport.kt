package com.evvivan.chihiro.monthlyaccountbook

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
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
import java.io.File
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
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

    /** Closes the activities the test started, so none outlives it. */
    override fun after() {
        scenarios.forEach { it.close() }
        scenarios.clear()
    }
}

private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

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

/** Starts MainActivity as the launcher would and hands back the running activity. */
fun launchApp(): MainActivity {
    lateinit var activity: MainActivity
    ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }.onActivity { activity = it }
    return activity
}

/** Every view of the given type in the activity's window. */
inline fun <reified T : View> Activity.views(): List<T> = window.decorView.withDescendants().filterIsInstance<T>()

fun View.withDescendants(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group ->
    (0 until group.childCount).flatMap { group.getChildAt(it).withDescendants() }
} ?: emptyList())

/** Opens the drawer from the top bar's menu icon and taps the entry with this text. */
fun ComposeTestRule.openFromDrawer(textId: Int) {
    onNodeWithContentDescription("menuIcon").performClick()
    onNodeWithText(string(textId)).performClick()
    waitForIdle()
}

/** Answers the system picker that the app started last with this document, and hands back its request. */
fun Activity.answerPicker(document: Uri): Intent {
    val started = shadowOf(this).nextStartedActivityForResult
    shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(document))
    return started.intent
}

/**
 * Imports a CSV file as a user would: on the CSV screen, its kind, the file from the picker (as this
 * document, by default the file itself), then import.
 */
fun ComposeTestRule.importCsv(activity: Activity, csv: File, kindId: Int, document: Uri = Uri.fromFile(csv)) {
    openFromDrawer(R.string.csv_import)
    onNodeWithText(string(R.string.csv_type)).performClick()
    onAllNodesWithText(string(kindId)).onLast().performClick()
    onNodeWithText("読み込むファイルを選択...").performClick()
    activity.answerPicker(document)
    onNodeWithText(csv.name).assertExists()
    onNodeWithText("読み込む").performClick()
    await { shows(string(R.string.success_to_import)) }
}

/**
 * Waits for a condition, running what view models have posted to the main looper meanwhile, such
 * as their resumption after IO work.
 */
fun ComposeTestRule.await(condition: () -> Boolean) = waitUntil(10_000) {
    ShadowLooper.idleMainLooper()
    condition()
}

/** True once some node shows this text. */
fun ComposeTestRule.shows(text: String): Boolean =
    onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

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
