/*
 * Holds the state a currency settings screen shows, together with the callbacks it calls to edit,
 * search, save, or open the drawer.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.currency

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookConfig
import java.util.Currency

data class AccountBookConfigArgs(
    val config: AccountBookConfig,
    val currencies: List<Currency>,
    val searchedText: String,
    val setAccountBookConfig: (AccountBookConfig) -> Unit,
    val setSearchedText: (String) -> Unit,
    val saveAccountBookConfig: () -> Unit,
    val openDrawer: () -> Unit,
)
