/*
 * Exercises the account-item editor through the UI: one test adds an item, sets its type to
 * liabilities, renames it and deletes it, checking both the list on screen and Storage after each
 * step; the other seeds Cash and expects a new item titled Cash to be refused with a message.
 * saveAndAwaitTheList is the shared step that presses a button on the edit screen and waits for
 * the list before anything is asserted, so the checks never run against the edit screen.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.Storage
import com.evvivan.chihiro.monthlyaccountbook.await
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.evvivan.chihiro.monthlyaccountbook.launchApp
import com.evvivan.chihiro.monthlyaccountbook.openFromDrawer
import com.evvivan.chihiro.monthlyaccountbook.shows
import com.evvivan.chihiro.monthlyaccountbook.string
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountItemsScreenTest {
    @get:Rule(order = 0)
    val fresh = FreshStart()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Takes the button's string id, so the same step serves both save and delete; the list counts
     * as back once the text 負債 shows.
     */
    private fun saveAndAwaitTheList(buttonId: Int) {
        compose.onNodeWithText(string(buttonId)).performClick()
        compose.await { compose.shows("負債") }
    }

    @Test
    fun itemIsAddedTypedRenamedAndDeleted() {
        launchApp()
        compose.openFromDrawer(R.string.account_items)
        compose.onNodeWithContentDescription("Add").performClick()
        compose.onNodeWithText(string(R.string.new_account_item)).assertExists()
        compose.onNodeWithText(string(R.string.title)).performTextReplacement("Card")
        compose.onNodeWithText(string(R.string.account_item_type)).performClick()
        // More than one node carries this text once the type selector is open, so the last match
        // is the one clicked.
        compose.onAllNodesWithText(string(R.string.liabilities)).onLast().performClick()
        saveAndAwaitTheList(R.string.save)
        compose.onNodeWithText("Card").assertExists()
        // Storage is read afresh to confirm the stored type, which the list text alone does not
        // show.
        assertEquals(listOf("Card" to AccountItemType.LIABILITIES), Storage().items().map { it.title to it.type })

        compose.onNodeWithText("Card").performClick()
        // Waits for both the edit title and the loaded name, so the replacement below hits a
        // filled form.
        compose.await { compose.shows(string(R.string.edit_account_item)) && compose.shows("Card") }
        compose.onNodeWithText(string(R.string.title)).performTextReplacement("Credit card")
        saveAndAwaitTheList(R.string.save)
        compose.onNodeWithText("Credit card").assertExists()
        assertEquals(listOf("Credit card"), Storage().items().map { it.title })

        compose.onNodeWithText("Credit card").performClick()
        compose.await { compose.shows("Credit card") && compose.shows(string(R.string.edit_account_item)) }
        // Delete is pressed on the same edit screen and must also lead back to the list.
        saveAndAwaitTheList(R.string.delete)
        compose.onNodeWithText("Credit card").assertDoesNotExist()
        assertEquals(emptyList<Any>(), Storage().items())
    }

    @Test
    fun itemWithTheTitleAndTypeOfAnotherIsRefused() {
        Storage().importItems("Cash,ASSETS")
        launchApp()
        compose.openFromDrawer(R.string.account_items)
        compose.onNodeWithContentDescription("Add").performClick()
        compose.onNodeWithText(string(R.string.title)).performTextReplacement("Cash")
        compose.onNodeWithText(string(R.string.save)).performClick()
        compose.await { compose.shows(string(R.string.already_registered)) }
        // Still a single Cash, so the duplicate was never stored.
        assertEquals(listOf("Cash"), Storage().items().map { it.title })
    }
}
