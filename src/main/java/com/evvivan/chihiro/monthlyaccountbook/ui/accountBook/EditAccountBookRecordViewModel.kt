/*
 * Drives the screen that edits one account book's asset and liability records and its record date.
 * The init block loads the book through GetAccountBook on the IO dispatcher and fills the three
 * state flows. The setters replace those flows' values with new lists or dates. Save and delete
 * run their use cases on IO and then emit a one-shot navigation event. Failures skip that event
 * and go to exception handlers that post a snackbar message instead.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.common.AccountBookRecordFormatException
import com.evvivan.chihiro.monthlyaccountbook.common.yymmddTime
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarViewModel
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.DeleteAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.GetAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.SaveAccountBook
import com.evvivan.chihiro.monthlyaccountbook.usecase.currency.GetAccountBookConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * A null accountBookId is passed unchanged to the load and save requests.
 */
class EditAccountBookRecordViewModel(
    private val accountBookId: Long?,
    private val getAccountBook: GetAccountBook,
    private val deleteAccountBook: DeleteAccountBook,
    private val saveAccountBook: SaveAccountBook,
    getAccountBookConfig: GetAccountBookConfig,
    private val res: ResourcesHelper,
    val snackBarViewModel: SnackBarViewModel,
) : ViewModel() {
    val assetRecords: MutableStateFlow<List<EditAccountBookRecord>> = MutableStateFlow(emptyList())

    val liabilityRecords: MutableStateFlow<List<EditAccountBookRecord>> = MutableStateFlow(emptyList())

    val recordDate: MutableStateFlow<Date> = MutableStateFlow(Date())

    /**
     * On a rendezvous channel, trySend only succeeds when a collector is already suspended
     * waiting. Otherwise the event is dropped rather than queued.
     */
    private val _showDatePickerEvent = Channel<Boolean>(capacity = Channel.RENDEZVOUS)
    val showDatePickerEvent: Flow<Boolean> = _showDatePickerEvent.receiveAsFlow()

    private val _toDashboardUiEvent = Channel<Unit>(capacity = Channel.RENDEZVOUS)
    val toDashboardUiEvent: Flow<Unit> = _toDashboardUiEvent.receiveAsFlow()

    init {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                getAccountBook.invoke(GetAccountBook.Req(accountBookId))
            }
            assetRecords.value = result.assetRecords
            liabilityRecords.value = result.liabilityRecords
            recordDate.value = result.accountBook.recordDate
        }
    }

    /**
     * Read once, synchronously, during construction; later config changes are not reflected.
     */
    val currencyText = getAccountBookConfig(GetAccountBookConfig.Req())
        .accountBookConfig
        .currencyDisplayName

    /**
     * Rebuilds the whole list so the StateFlow emits a new value, e.g. idx 1 on [a, b, c] gives
     * [a, b', c]. An out-of-range idx leaves every entry as is.
     */
    fun setAssetRecord(idx: Int, record: String) {
        assetRecords.value = assetRecords.value.mapIndexed { i, r ->
            if (idx == i) {
                r.copy(record = record)
            } else {
                r
            }
        }
    }

    fun setLiabilityRecord(idx: Int, record: String) {
        liabilityRecords.value = liabilityRecords.value.mapIndexed { i, r ->
            if (idx == i) {
                r.copy(record = record)
            } else {
                r
            }
        }
    }

    /**
     * With a null id nothing is deleted, but the dashboard event is still sent.
     */
    fun deleteAccountBook() {
        viewModelScope.launch(Dispatchers.IO + deleteHandler) {
            accountBookId?.let {
                deleteAccountBook.invoke(DeleteAccountBook.Req(it))
            }
            // Reached only if the delete returned normally; a thrown exception goes to
            // deleteHandler and skips navigation.
            _toDashboardUiEvent.trySend(Unit)
        }
    }

    /**
     * Shows the same message for every exception type.
     */
    private val deleteHandler = CoroutineExceptionHandler { _, _ ->
        snackBarViewModel.setMessage(res.getString(R.string.failed_to_delete))
    }

    fun saveAccountBook() {
        // The flows are read when the coroutine runs, so edits made after this call may be
        // included.
        viewModelScope.launch(Dispatchers.IO + saveHandler) {
            saveAccountBook.invoke(
                SaveAccountBook.Req(
                    id = accountBookId,
                    assetRecords = assetRecords.value,
                    liabilityRecords = liabilityRecords.value,
                    recordTime = recordDate.value.yymmddTime
                )
            )
            _toDashboardUiEvent.trySend(Unit)
        }
    }

    /**
     * A constraint violation is reported as a duplicate record date. A format error shows the
     * offending item title and text. Anything else gets a generic failure message.
     */
    private val saveHandler = CoroutineExceptionHandler { _, exception ->
        when (exception) {
            is SQLiteConstraintException -> snackBarViewModel.setMessage(res.getString(R.string.already_registered_date))
            is AccountBookRecordFormatException -> snackBarViewModel.setMessage(res.getString(R.string.please_input_number, exception.accountItemTitle, exception.record))
            else -> snackBarViewModel.setMessage(res.getString(R.string.failed_to_save))
        }
    }

    fun setRecordDate(recordDate: Date) {
        this.recordDate.value = recordDate
    }

    /**
     * The true or false value is only delivered if the screen is collecting at that moment.
     */
    fun setShowDatePicker(showDatePicker: Boolean) {
        _showDatePickerEvent.trySend(showDatePicker)
    }
}
