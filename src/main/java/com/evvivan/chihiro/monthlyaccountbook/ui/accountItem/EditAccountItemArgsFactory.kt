/*
 * Builds the argument bundle for the account item edit screen, either wired to a view model or
 * filled with a fixed sample. The composable variant reads the current account item as state and
 * forwards navigation events to the caller.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType

object EditAccountItemArgsFactory {
    @Composable
    fun create(
        viewModel: EditAccountItemViewModel,
        toAccountItems: () -> Unit
    ): EditAccountItemArgs {
        // Reading through collectAsState makes the screen recompose whenever the view model's
        // account item changes.
        val accountItem = viewModel.accountItem.collectAsState().value
        // Keyed on Unit, collection starts once on entering composition and is cancelled on
        // leaving it.
        LaunchedEffect(Unit, block = {
            viewModel.toAccountItemsEvent.collect {
                toAccountItems()
            }
        })
        // Method references let the screen call the view model directly.
        return EditAccountItemArgs(
            accountItem = accountItem,
            setTitle = viewModel::setTitle,
            setType = viewModel::setType,
            saveAccount = viewModel::saveAccount,
            deleteAccount = viewModel::deleteAccount,
            toAccountItems = toAccountItems,
        )
    }

    // Sample arguments with no-op callbacks.
    fun create(): EditAccountItemArgs =
        EditAccountItemArgs(
            accountItem =
            AccountItem(
                1,
                "Cash",
                AccountItemType.ASSETS
            ),
            setTitle = {},
            setType = {},
            saveAccount = {},
            deleteAccount = {},
            toAccountItems = {}
        )
}
