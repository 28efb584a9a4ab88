/*
 * Drives the CSV import screen end to end. Each test writes CSV text to a file, answers the picker
 * with its uri, and then checks what Storage reads back or which message appears. One test stands
 * in a downloads provider document whose uri does not carry the file name, so the name shown must
 * come from the content resolver's cursor.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.Storage
import com.evvivan.chihiro.monthlyaccountbook.answerPicker
import com.evvivan.chihiro.monthlyaccountbook.await
import com.evvivan.chihiro.monthlyaccountbook.importCsv
import com.evvivan.chihiro.monthlyaccountbook.launchApp
import com.evvivan.chihiro.monthlyaccountbook.openFromDrawer
import com.evvivan.chihiro.monthlyaccountbook.shows
import com.evvivan.chihiro.monthlyaccountbook.string
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor

@RunWith(RobolectricTestRunner::class)
class CsvImportScreenTest {
    @get:Rule(order = 0)
    val fresh = FreshStart()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun importsItemsThenRecordsFromChosenFiles() {
        val activity = launchApp()
        val items = File(activity.cacheDir, "items.csv").apply { writeText("title,type\nCash,ASSETS\nLoan,LIABILITIES\n") }
        val records = File(activity.cacheDir, "records.csv").apply { writeText("title,record,recordDate\nCash,100,2024/01/31\n") }

        // Items are imported first, so the record's title Cash names an item that already exists.
        compose.importCsv(activity, items, R.string.account_item)
        assertEquals(listOf("Cash", "Loan"), Storage().items().map { it.title })
        compose.importCsv(activity, records, R.string.account_book_record)
        // Cash is an ASSETS item, so its record lands among the single book's asset records.
        // toPlainString gives 100 rather than scientific notation.
        assertEquals(listOf("100"), Storage().books().single().assetRecords.map { it.record.toPlainString() })
    }

    @Test
    fun fileFromTheDownloadsProviderIsImportedUnderItsDisplayName() {
        val activity = launchApp()
        val items = File(activity.cacheDir, "items.csv").apply { writeText("title,type\nCash,ASSETS\n") }
        // The provider's document id says nothing of the file's name; its display name column does.
        val document = Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A42")
        // The shadow resolver serves the file's bytes when the document is opened and this cursor
        // when it is queried. getString returns items.name whatever the column, and close does
        // nothing.
        shadowOf(activity.contentResolver).run {
            registerInputStreamSupplier(document) { items.inputStream() }
            setCursor(document, object : BaseCursor() {
                override fun moveToFirst() = true
                override fun getString(columnIndex: Int) = items.name
                override fun close() {}
            })
        }

        // Passing items still lets importCsv expect the name items.csv on screen.
        compose.importCsv(activity, items, R.string.account_item, document)
        assertEquals(listOf("Cash"), Storage().items().map { it.title })
    }

    @Test
    fun fileThatIsNoCsvOrLacksAColumnIsReported() {
        val activity = launchApp()
        compose.openFromDrawer(R.string.csv_import)
        // Both files hold only a title column. A name without .csv is expected to bring the
        // select-CSV message, and a .csv file lacking columns the import failure message.
        listOf(
            "notes.txt" to R.string.please_select_csv_file,
            "items.csv" to R.string.failed_to_account_item_record_import,
        ).forEach { (name, messageId) ->
            val file = File(activity.cacheDir, name).apply { writeText("title\nCash\n") }
            compose.onNodeWithText("読み込むファイルを選択...").performClick()
            activity.answerPicker(Uri.fromFile(file))
            compose.onNodeWithText("読み込む").performClick()
            compose.await { compose.shows(string(messageId)) }
        }
        // Neither failed attempt stored any book.
        assertEquals(emptyList<Any>(), Storage().books())
    }
}
