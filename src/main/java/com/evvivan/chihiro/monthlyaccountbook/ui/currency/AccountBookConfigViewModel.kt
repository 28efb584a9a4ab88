/*
 * Backs a screen for choosing the account book config, mainly its currency. It reads the stored
 * config once when constructed and keeps it in `config` for the UI to change. It holds the full
 * set of available currencies and publishes a filtered copy that `setSearchText` narrows by
 * display name. `saveAccountBookConfig` writes the current config off the main thread and reports
 * the result through the shared snack bar.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.currency

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookConfig
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarViewModel
import com.evvivan.chihiro.monthlyaccountbook.usecase.currency.GetAccountBookConfig
import com.evvivan.chihiro.monthlyaccountbook.usecase.currency.SaveAccountBookConfig
import java.util.Currency
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class AccountBookConfigViewModel(
    getAccountBookConfig: GetAccountBookConfig,
    private val res: ResourcesHelper,
    private val saveAccountBookConfig: SaveAccountBookConfig,
    val snackBarViewModel: SnackBarViewModel,
) : ViewModel() {
    val searchedCurrencies = MutableStateFlow<List<Currency>>(emptyList())
    var searchedText = MutableStateFlow("")

    /**
     * Catches any exception thrown by the save coroutine and shows the failure message instead;
     * the success message is then never reached.
     */
    private val failedSaveHandler = CoroutineExceptionHandler { _, _ ->
        snackBarViewModel.setMessage(res.getString(R.string.failed_to_save))
    }

    private val currencies = Currency.getAvailableCurrencies()
    /**
     * Loaded synchronously on the constructing thread, so the stored config is available before
     * any collector subscribes.
     */
    val config =
        MutableStateFlow(getAccountBookConfig(GetAccountBookConfig.Req()).accountBookConfig)

    init {
        // Starts with every currency unfiltered; this relies on `currencies` being declared above
        // this block.
        searchedCurrencies.value = currencies.toList()
    }

    fun setAccountBookConfig(config: AccountBookConfig) {
        this.config.value = config
    }

    fun setSearchText(searchedText: String) {
        this.searchedText.value = searchedText
        // Always filters the full currency set, not the previous result, so removing characters
        // widens the list again; an empty search text matches every currency.
        searchedCurrencies.value = currencies.filter {
            it.displayName.contains(
                searchedText,
                ignoreCase = true
            )
        }
    }

    fun saveAccountBookConfig() {
        viewModelScope.launch(failedSaveHandler) {
            withContext(Dispatchers.IO) {
                saveAccountBookConfig(
                    SaveAccountBookConfig.Req(config.value)
                )
            }
            // Resumes outside the IO context and only runs if the save returned without throwing.
            snackBarViewModel.setMessage(res.getString(R.string.success_to_save))
        }
    }
}
