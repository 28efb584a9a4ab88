/*
 * Holds the account item being edited together with callbacks to change its title and type, save
 * it, delete it, and return to the account list.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType

data class EditAccountItemArgs(
    val accountItem: AccountItem,
    val setTitle: (String) -> Unit,
    val setType: (AccountItemType) -> Unit,
    val saveAccount: () -> Unit,
    val deleteAccount: () -> Unit,
    val toAccountItems: () -> Unit
)
