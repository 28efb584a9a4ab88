/*
 * Backs a screen that edits one account item: the item lives in a state flow, an existing one is
 * loaded by id at creation, and it is saved or deleted through the use cases on the IO dispatcher.
 * The setters replace the held item with copies, so saving persists whatever the flow holds at
 * that moment. A successful save or delete emits one navigation event. Failures show a snack bar
 * message instead.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarViewModel
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.DeleteAccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.GetAccountItem
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.SaveAccountItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditAccountItemViewModel(
    accountItemId: Long?,
    private val resourcesHelper: ResourcesHelper,
    private val getAccountItem: GetAccountItem,
    private val saveAccountItem: SaveAccountItem,
    private val deleteAccountItem: DeleteAccountItem,
    val snackBarViewModel: SnackBarViewModel
) : ViewModel() {

    /**
     * Starts as a default AccountItem and is replaced, never mutated, by the setters and the
     * initial load.
     */
    val accountItem = MutableStateFlow(AccountItem())
    /**
     * Channel-backed so each navigation event is received once by one collector rather than
     * replayed like state.
     */
    private val _toAccountItemsEvent = Channel<Unit>()
    val toAccountItemsEvent: Flow<Unit> = _toAccountItemsEvent.receiveAsFlow()

    init {

        // A failure while loading shows a message and leaves the item at its defaults.
        val handler = CoroutineExceptionHandler { _, _ ->
            snackBarViewModel.setMessage(
                resourcesHelper.getString(
                    R.string.failed_to_account_items
                )
            )
        }
        // Load the existing item when editing; a new item keeps the defaults.
        viewModelScope.launch(handler) {
            withContext(Dispatchers.IO) {
                // The chained lets skip the assignment both when no id was given and when the
                // lookup yields no item.
                accountItemId?.let {
                    getAccountItem(GetAccountItem.Req(it)).accountItem
                }?.let {
                    accountItem.value = it
                }
            }
        }
    }

    fun setTitle(title: String) {
        accountItem.value = accountItem.value.copy(title = title)
    }

    fun setType(accountItemType: AccountItemType) {
        accountItem.value = accountItem.value.copy(type = accountItemType)
    }

    private val failedSaveHandler = CoroutineExceptionHandler { _, exception ->
        if (exception is SQLiteConstraintException) {
            snackBarViewModel.setMessage(
                resourcesHelper.getString(
                    R.string.already_registered
                )
            )
        } else {
            snackBarViewModel.setMessage(resourcesHelper.getString(R.string.failed_to_save))
        }
    }

    fun saveAccount() {
        viewModelScope.launch(failedSaveHandler) {
            withContext(Dispatchers.IO) {
                saveAccountItem(SaveAccountItem.Req(accountItem.value))
            }
            // Reached only if the save returned normally; an exception goes to failedSaveHandler
            // and skips navigation.
            _toAccountItemsEvent.trySend(Unit)
        }
    }

    private val failedDeleteHandler = CoroutineExceptionHandler { _, _ ->
        snackBarViewModel.setMessage(
            resourcesHelper.getString(
                R.string.failed_to_delete
            )
        )
    }

    fun deleteAccount() {
        viewModelScope.launch(failedDeleteHandler) {
            withContext(Dispatchers.IO) {
                // With no id, nothing is deleted, yet the event below still fires.
                accountItem.value.id?.let {
                    deleteAccountItem(DeleteAccountItem.Req(it))
                }
            }
            _toAccountItemsEvent.trySend(Unit)
        }
    }
}
