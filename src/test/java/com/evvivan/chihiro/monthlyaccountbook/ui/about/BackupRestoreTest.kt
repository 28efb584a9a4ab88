/*
 * Exercises backup and restore through the app's screens, answering each system picker with a file
 * under the activity's directories. One test checks that restoring brings back exactly the data
 * present at backup time. The other checks that a zip without the database fails and leaves the
 * data alone. Stored data is read only after restartStorage, so it comes from the database file as
 * it now stands.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.Storage
import com.evvivan.chihiro.monthlyaccountbook.answerPicker
import com.evvivan.chihiro.monthlyaccountbook.await
import com.evvivan.chihiro.monthlyaccountbook.common.DateConverter
import com.evvivan.chihiro.monthlyaccountbook.launchApp
import com.evvivan.chihiro.monthlyaccountbook.openFromDrawer
import com.evvivan.chihiro.monthlyaccountbook.restartStorage
import com.evvivan.chihiro.monthlyaccountbook.string
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    @get:Rule(order = 0)
    val fresh = FreshStart()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Compares the text of the latest Robolectric toast with the string resource, waiting up to
     * the await limit.
     */
    private fun awaitToast(id: Int) = compose.await { ShadowToast.getTextOfLatestToast() == string(id) }

    private fun restoreFrom(activity: android.app.Activity, zip: File) {
        compose.openFromDrawer(R.string.restore)
        compose.onNodeWithText(string(R.string.restore_select_backup)).performClick()
        // Also checks that restore asks the picker for an existing document rather than a new one.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, activity.answerPicker(Uri.fromFile(zip)).action)
        compose.onNodeWithText(string(R.string.restore_now)).performClick()
    }

    @Test
    fun restoringABackupBringsBackTheDataAsItWas() {
        Storage().run { importItems("Cash,ASSETS"); importRecords("Cash,100,2024/01/31") }
        val activity = launchApp()
        // The parent directory is created here because the picker's answer only names this file,
        // and the backup is copied into it.
        val zip = File(activity.filesDir, "chosen/backup.zip").apply { parentFile!!.mkdirs() }
        compose.openFromDrawer(R.string.backup)
        compose.onNodeWithText(string(R.string.select_backup_dir)).performClick()
        // The picker starts only after the model has zipped the database, so answering earlier
        // would find no started request.
        compose.await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, activity.answerPicker(Uri.fromFile(zip)).action)
        awaitToast(R.string.success_to_backup)
        compose.onNodeWithText(string(R.string.cancel)).performClick()

        // Changes made after the backup: a Loan item and a second Cash record, both of which the
        // restore must discard.
        Storage().run { importItems("Loan,LIABILITIES"); importRecords("Cash,150,2024/02/29") }
        restoreFrom(activity, zip)
        awaitToast(R.string.success_to_restore)

        // The app reads the restored file once it opens its database again, as on its next start.
        restartStorage()
        val storage = Storage()
        assertEquals(listOf("Cash"), storage.items().map { it.title })
        assertEquals(listOf(DateConverter.convert("2024/01/31")), storage.books().map { it.recordTime })
    }

    @Test
    fun zipWithoutTheDatabaseIsRefusedAndChangesNothing() {
        Storage().importItems("Cash,ASSETS")
        val activity = launchApp()
        val zip = File(activity.cacheDir, "notes.zip")
        // A valid zip holding a single entry that is not the database.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("notes.txt")); it.write(1) }
        restoreFrom(activity, zip)
        awaitToast(R.string.fail_restore)

        restartStorage()
        assertEquals(listOf("Cash"), Storage().items().map { it.title })
    }
}
