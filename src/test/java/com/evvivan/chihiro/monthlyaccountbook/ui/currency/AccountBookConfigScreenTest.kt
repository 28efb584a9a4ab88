/*
 * Picks a currency on the config screen and follows it to storage and to the record editor: the
 * currency's display name is typed into a text field, the matching row is scrolled to and tapped,
 * and after saving the preference must hold the currency's symbol, which then shows next to
 * amounts on the new-record screen.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.currency

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.Storage
import com.evvivan.chihiro.monthlyaccountbook.await
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.PrefKeyValue
import com.evvivan.chihiro.monthlyaccountbook.launchApp
import com.evvivan.chihiro.monthlyaccountbook.openFromDrawer
import com.evvivan.chihiro.monthlyaccountbook.shows
import com.evvivan.chihiro.monthlyaccountbook.string
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountBookConfigScreenTest {
    @get:Rule(order = 0)
    val fresh = FreshStart()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun currencyIsSearchedPickedSavedAndShownBesideAmounts() {
        // Display name and symbol come from the JVM's default locale, so both the typed text and
        // the expected symbol follow it.
        val euro = Currency.getInstance("EUR")
        Storage().importItems("Cash,ASSETS")
        launchApp()
        compose.openFromDrawer(R.string.account_book_config)
        // The second node with a set-text action is the one typed into; the order of text fields
        // on the screen decides which that is.
        compose.onAllNodes(hasSetTextAction())[1].apply {
            performClick()
            performTextInput(euro.displayName)
        }
        // Excludes the text field itself, which now also shows the display name and would
        // otherwise match too.
        val euroRow = hasText(euro.displayName) and !hasSetTextAction()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(euroRow)
        compose.onNode(euroRow).performClick()
        compose.onNodeWithText(euro.symbol).assertExists()
        compose.onNodeWithText("保存").performClick()
        compose.await { compose.shows(string(R.string.success_to_save)) }
        // What is stored under this key is the symbol, not the display name that was typed.
        assertEquals(euro.symbol, Storage().preferenceDa.getString(PrefKeyValue.CURRENCY_DISPLAY_NAME))

        compose.openFromDrawer(R.string.dashboard)
        compose.onNodeWithContentDescription("Edit").performClick()
        compose.await { compose.shows("Cash") }
        // The new-record screen shows the saved symbol beside the Cash amount.
        compose.onNodeWithText(euro.symbol).assertExists()
    }
}
