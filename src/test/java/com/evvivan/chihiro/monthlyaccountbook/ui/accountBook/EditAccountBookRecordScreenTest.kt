/*
 * Drives the new-record screen that the dashboard's Edit button opens: amounts are typed per item
 * title, a date may be picked through the platform date dialog, and the outcome is checked by
 * reading Storage afterwards. One test saves a full record, one enters an amount that is no number
 * and expects a message naming the item and the input with nothing stored, and one expects a
 * second record on today's date to be refused while the first keeps its amount.
 * saveAndAwaitTheDashboard needs the activity returned by launchApp, because it watches that
 * activity's back dispatcher.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.activity.ComponentActivity
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.evvivan.chihiro.monthlyaccountbook.BuildConfig
import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.Storage
import com.evvivan.chihiro.monthlyaccountbook.await
import com.evvivan.chihiro.monthlyaccountbook.common.DateConverter
import com.evvivan.chihiro.monthlyaccountbook.common.recordDateStr
import com.evvivan.chihiro.monthlyaccountbook.launchApp
import com.evvivan.chihiro.monthlyaccountbook.shows
import com.evvivan.chihiro.monthlyaccountbook.string
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditAccountBookRecordScreenTest {
    @get:Rule(order = 0)
    val fresh = FreshStart()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Lazy, so Storage is built only when a test body first uses it, after both rules have set up.
     */
    private val storage by lazy { Storage() }

    /**
     * Assumes the dashboard is showing; each key is matched against the node showing that title,
     * so titles must be unique on screen or the lookup fails.
     */
    private fun newRecord(amounts: Map<String, String>) {
        compose.onNodeWithContentDescription("Edit").performClick()
        amounts.forEach { (title, amount) -> compose.onNodeWithText(title).performTextReplacement(amount) }
    }

    /**
     * The view model sends its "saved" event from its IO thread. In the app the screen's collector
     * resumes on the main thread; Compose's test runtime resumes it on the sending thread instead.
     * So lifecycle checks accept that thread here, and the UI is left alone until the navigation back
     * to the dashboard is over, when only the dashboard is left and back has nothing to pop.
     */
    private fun saveAndAwaitTheDashboard(activity: ComponentActivity) {
        // Disk IO and main-thread posts still go to the default executor; only the main-thread
        // check is overridden to say yes on every thread.
        val executor = DefaultTaskExecutor()
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = executor.executeOnDiskIO(runnable)
            override fun postToMainThread(runnable: Runnable) = executor.postToMainThread(runnable)
            override fun isMainThread() = true
        })
        try {
            compose.onNodeWithText("保存する").performClick()
            // Polls every 10 ms for at most 5000 ms; on timeout the loop simply ends and the await
            // below decides the outcome.
            val end = System.currentTimeMillis() + 5000
            while (activity.onBackPressedDispatcher.hasEnabledCallbacks() && System.currentTimeMillis() < end) {
                Thread.sleep(10)
            }
        } finally {
            // Passing null puts back the default executor even if the click throws, so later code
            // sees normal thread checks again.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
        // The dashboard is recognised by the application id shown as its title.
        compose.await { compose.shows(BuildConfig.APPLICATION_ID) }
    }

    @Test
    fun newRecordIsSavedWithItsDateAndAmounts() {
        storage.importItems("Cash,ASSETS", "Loan,LIABILITIES")
        val activity = launchApp()
        newRecord(mapOf("Cash" to "120.5", "Loan" to "30"))
        // The date field starts at today's date in the record format, so it is found by that text.
        compose.onNodeWithText(Date().recordDateStr).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, so month 0 with day 31 gives 2024/01/31, the
            // text checked below.
            updateDate(2024, 0, 31)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        compose.onNodeWithText("2024/01/31").assertExists()

        saveAndAwaitTheDashboard(activity)
        val book = storage.books().single()
        assertEquals(DateConverter.convert("2024/01/31"), book.recordTime)
        // Assets come before liabilities in the joined list; toPlainString keeps 120.5 and 30 as
        // written, without exponent forms.
        assertEquals(listOf("120.5", "30"), (book.assetRecords + book.liabilityRecords).map { it.record.toPlainString() })
    }

    @Test
    fun amountThatIsNoNumberIsNamedAndNothingIsSaved() {
        storage.importItems("Cash,ASSETS")
        launchApp()
        newRecord(mapOf("Cash" to "12a"))
        compose.onNodeWithText("保存する").performClick()
        // The expected message comes from the same resource, filled with the item title and the
        // raw input "12a".
        compose.await { compose.shows(string(R.string.please_input_number, "Cash", "12a")) }
        assertEquals(emptyList<Any>(), storage.books())
    }

    @Test
    fun secondRecordOnTheSameDateIsRefused() {
        storage.importItems("Cash,ASSETS")
        // Seeds a record dated today, the date the new record screen starts with, so saving
        // collides with it.
        storage.importRecords("Cash,10,${Date().recordDateStr}")
        launchApp()
        newRecord(mapOf("Cash" to "20"))
        compose.onNodeWithText("保存する").performClick()
        compose.await { compose.shows(string(R.string.already_registered_date)) }
        // Still exactly one book, and its Cash amount is the seeded 10, not the refused 20.
        assertEquals(listOf("10"), storage.books().single().assetRecords.map { it.record.toPlainString() })
    }
}
