/*
 * Builds screen arguments either from a view model's state flows or from fixed sample values. The
 * composable overload collects three flows so that the screen recomposes when any of them changes.
 * It passes the view model's method references through as the callbacks.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.currency

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookConfig
import java.util.Currency
import java.util.Locale

object AccountBookConfigScreenFactory {
    @Composable
    fun create(
        viewModel: AccountBookConfigViewModel,
        openDrawer: () -> Unit,
    ): AccountBookConfigArgs {
        // collectAsState must run inside composition. Each delegated read yields the flow's latest
        // value, so a fresh args object is built on every recomposition.
        val config by viewModel.config.collectAsState()
        val currencies by viewModel.searchedCurrencies.collectAsState()
        val searchedText by viewModel.searchedText.collectAsState()
        return AccountBookConfigArgs(
            config = config,
            currencies = currencies,
            searchedText = searchedText,
            setAccountBookConfig = viewModel::setAccountBookConfig,
            setSearchedText = viewModel::setSearchText,
            saveAccountBookConfig = viewModel::saveAccountBookConfig,
            openDrawer = openDrawer,
        )
    }

    // Sample arguments with no-op callbacks, independent of a view model.
    fun create(): AccountBookConfigArgs {
        // Uses the default locale's currency name and every available currency.
        // Currency.getInstance throws if the locale's country has no supported currency. The
        // search text is "test" repeated 20 times, giving 80 characters.
        return AccountBookConfigArgs(
            config = AccountBookConfig(
                Currency.getInstance(Locale.getDefault()).displayName
            ),
            currencies = Currency.getAvailableCurrencies().toList(),
            searchedText = "test".repeat(20),
            setAccountBookConfig = { },
            setSearchedText = { },
            saveAccountBookConfig = { },
            openDrawer = { },
        )
    }
}
