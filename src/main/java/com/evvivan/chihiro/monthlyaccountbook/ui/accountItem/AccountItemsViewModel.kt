/*
 * Loads all account items once when the view model is created and sorts them by type into asset
 * and liability lists. Each list is exposed through a state flow that starts empty.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.GetAccountItems

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class AccountItemsViewModel(
    private val getAccountItems: GetAccountItems
) : ViewModel() {
    val assetAccounts: MutableStateFlow<List<AccountItem>> = MutableStateFlow(listOf())
    val liabilityAccounts: MutableStateFlow<List<AccountItem>> = MutableStateFlow(listOf())

    init {
        // The load runs on the IO dispatcher inside viewModelScope, so it is cancelled if the view
        // model is cleared before it finishes.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val assetAccount = mutableListOf<AccountItem>()
                val liabilityAccount = mutableListOf<AccountItem>()
                // Each list keeps the order in which getAccountItems returns the items; items of
                // any other type go into neither list.
                for (item in getAccountItems.invoke(GetAccountItems.Req()).accountItems) {
                    when (item.type) {
                        AccountItemType.ASSETS -> assetAccount.add(item)
                        AccountItemType.LIABILITIES -> liabilityAccount.add(item)
                        else -> {}
                    }
                }
                // Both lists are filled locally before being assigned, so collectors see either
                // the initial empty list or the complete result and never a partial one; the two
                // flows update one after the other.
                assetAccounts.value = assetAccount
                liabilityAccounts.value = liabilityAccount
            }
        }
    }
}
