/*
 * Builds AccountItemsArgs in one of two ways: from a view model's state flows, or from fixed
 * sample lists with callbacks that do nothing.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem

object AccountItemsArgsFactory {
    @Composable
    fun create(
        viewModel: AccountItemsViewModel,
        toAccount: (Long) -> Unit = {},
        openDrawer: () -> Unit
        ): AccountItemsArgs {
        return AccountItemsArgs(
            viewModel.assetAccounts.collectAsState().value,
            viewModel.liabilityAccounts.collectAsState().value,
            toAccount,
            openDrawer
        )
    }

    /**
     * Not composable, so it can be called anywhere; each list holds eight items titled title1
     * through title8.
     */
    fun create(): AccountItemsArgs {
        return AccountItemsArgs(
            (1..8).map { AccountItem(title = "title$it") },
            (1..8).map { AccountItem(title = "title$it") },
            {},
            {}
        )
    }
}
