/*
 * Seeds two items and three records through Storage, then goes from the drawer to the
 * records-per-item list, picks the net-asset entry and then Cash, and checks that Cash's amounts
 * are listed by date with the newer one above the older. Tapping a date then opens the edit screen
 * for that whole record, which must show every item's amount on that date, not only Cash's.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.Storage
import com.evvivan.chihiro.monthlyaccountbook.await
import com.evvivan.chihiro.monthlyaccountbook.launchApp
import com.evvivan.chihiro.monthlyaccountbook.openFromDrawer
import com.evvivan.chihiro.monthlyaccountbook.shows
import com.evvivan.chihiro.monthlyaccountbook.string
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountItemRecordsScreenTest {
    /**
     * Order 0 makes FreshStart the outer rule, so its setup runs before the compose rule's setup
     * and its teardown runs after the compose rule's teardown.
     */
    @get:Rule(order = 0)
    val fresh = FreshStart()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun listsAnItemsAmountsNewestFirstAndOpensTheRecordWhenTapped() {
        Storage().run {
            importItems("Cash,ASSETS", "Loan,LIABILITIES")
            // Loan's row shares Cash's January date, so both rows make up one record; that is why
            // Loan's 40 shows once the record is opened.
            importRecords("Cash,100,2024/01/31", "Loan,40,2024/01/31", "Cash,120,2024/02/29")
        }
        launchApp()
        compose.openFromDrawer(R.string.account_book_records_per_account_item)
        compose.onNodeWithText(string(R.string.net_asset)).performClick()
        compose.onNodeWithText("Cash").performClick()

        val february = compose.onNodeWithText("2024/02/29").assert(hasText("120")).fetchSemanticsNode()
        val january = compose.onNodeWithText("2024/01/31").assert(hasText("100")).fetchSemanticsNode()
        // A smaller y is higher on screen, so this holds only when 2024/02/29 sits above
        // 2024/01/31, that is, newest first.
        assertTrue(february.positionInRoot.y < january.positionInRoot.y)

        compose.onNodeWithText("2024/01/31").performClick()
        // Waiting on the amount as well as the title keeps the checks below from running before
        // the record's values are shown.
        compose.await { compose.shows(string(R.string.edit_account_book_record)) && compose.shows("100") }
        // The edit screen lists both items with that date's amounts: 100 from the Cash row and 40
        // from the Loan row.
        compose.onNodeWithText("Cash").assert(hasText("100"))
        compose.onNodeWithText("Loan").assert(hasText("40"))
        compose.onNodeWithText("2024/01/31").assertExists()
    }
}
