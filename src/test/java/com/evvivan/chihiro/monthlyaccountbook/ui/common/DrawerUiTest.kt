/*
 * Checks the navigation drawer: each screen entry is opened and its title looked for, the backup
 * and restore entries must open a confirming dialog that is then cancelled, the terms and privacy
 * entries must load their URL into a WebView whose bundled page carries the same title, and the
 * licences entry must start the OSS licences activity. All steps of a test run on one launched
 * activity, so each step has to leave the UI where the next can open the drawer again.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evvivan.chihiro.monthlyaccountbook.BuildConfig
import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.launchApp
import com.evvivan.chihiro.monthlyaccountbook.openFromDrawer
import com.evvivan.chihiro.monthlyaccountbook.string
import com.evvivan.chihiro.monthlyaccountbook.views
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerUiTest {
    @get:Rule(order = 0)
    val fresh = FreshStart()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun entriesOpenTheirScreensAndDialogs() {
        launchApp()
        // Pairs of drawer entry and the text expected on the opened screen; some are resource
        // strings, some literals, and the dashboard's is the application id.
        listOf(
            R.string.account_book_records_per_account_item to string(R.string.drawer_item_account_item_records),
            R.string.account_items to "勘定科目編集",
            R.string.account_book_config to "設定",
            R.string.csv_import to string(R.string.nav_csv_import),
            R.string.dashboard to BuildConfig.APPLICATION_ID,
        ).forEach { (entry, title) ->
            compose.openFromDrawer(entry)
            compose.onNodeWithText(title).assertExists()
        }
        listOf(R.string.backup to R.string.select_backup_dir, R.string.restore to R.string.restore_select_backup)
            .forEach { (entry, confirm) ->
                compose.openFromDrawer(entry)
                compose.onNodeWithText(string(confirm)).assertExists()
                // Cancelling closes the dialog so the drawer can be opened for the next entry.
                compose.onNodeWithText(string(R.string.cancel)).performClick()
            }
    }

    @Test
    fun termsAndPrivacyPolicyOpenWithTheirTitlesAndLoadTheirPages() {
        val activity = launchApp()
        listOf(R.string.term_of_service to R.string.term_of_service_url, R.string.privacy_policy to R.string.privacy_policy_url)
            .forEach { (titleId, urlId) ->
                compose.openFromDrawer(titleId)
                compose.onNodeWithText(string(titleId)).assertExists()
                // The Robolectric WebView shadow records the last URL given to loadUrl; single()
                // also requires exactly one WebView in the activity's views.
                assertEquals(string(urlId), shadowOf(activity.views<WebView>().single()).lastLoadedUrl)
                // The asset is found by the URL's last path segment, for example a/b/page.html
                // gives page.html, so each URL must end in the name of a bundled asset.
                val page = activity.assets.open(string(urlId).substringAfterLast('/')).reader().readText()
                assertTrue(page.contains("<title>${string(titleId)}</title>"))
                // Back plus waiting for idle returns to the previous screen before the next entry
                // is opened.
                activity.onBackPressedDispatcher.onBackPressed()
                compose.waitForIdle()
            }
    }

    @Test
    fun licencesEntryStartsTheLicencesScreenWithItsTitle() {
        val activity = launchApp()
        compose.openFromDrawer(R.string.licenses)
        // Robolectric records started intents without launching them, so the activity is built
        // here from the recorded intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, intent.component!!.className)
        val licences = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, intent).setup().get()
        // The licences activity's title must come from the same licenses string as the drawer
        // entry.
        assertEquals(string(R.string.licenses), licences.title)
    }
}
