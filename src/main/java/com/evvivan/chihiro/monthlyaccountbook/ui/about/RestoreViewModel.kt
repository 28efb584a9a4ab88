/*
 * Holds the state and toast messages for a dialog that restores the database from a zipped backup.
 * The caller first passes the chosen backup stream to prepareRestore, which stores it and moves
 * state to RESTORE. It then calls restore, which wraps that stream in a ZipInputStream and runs
 * the Restore use case on the IO dispatcher against the app's database file path. Every outcome
 * comes back as a string pushed into a Channel and read through toastEvent. The stored stream is
 * closed when the ViewModel is cleared.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.MonthlyAccountBookDb
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper
import com.evvivan.chihiro.monthlyaccountbook.usecase.backup.Restore
import java.io.BufferedInputStream
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestoreViewModel(
    context: Context,
    val restore: Restore,
    val res: ResourcesHelper
) : ViewModel() {

    private var backupStream: InputStream? = null
    val state = MutableStateFlow(RestoreDialogState.SELECT_BACKUP)
    /**
     * trySend never suspends, so handler and showToast can call it from non-suspending code.
     */
    internal val _toastEvent = Channel<String>()
    val toastEvent: Flow<String> = _toastEvent.receiveAsFlow()
    /**
     * If restore throws, this sends a generic error toast instead of the success or failure
     * message.
     */
    private val handler = CoroutineExceptionHandler { _, _ ->
        _toastEvent.trySend(res.getString(R.string.error_message))
    }
    /**
     * The path is resolved once, when the ViewModel is built, and handed to Restore as its target.
     */
    internal val databasePath = context.getDatabasePath(MonthlyAccountBookDb.DB_NAME).absolutePath

    /**
     * This needs prepareRestore to have run first, because it reads backupStream.
     */
    fun restore() {
        viewModelScope.launch(handler) {
            val zipInputStream = ZipInputStream(BufferedInputStream(backupStream))
            // The blocking unzip and file work is moved off the main thread, and the launch then
            // resumes to send the toast.
            val result = withContext(Dispatchers.IO) { restore(Restore.Req(databasePath, zipInputStream)) }
            val msg = if (result.isSuccess) {
                res.getString(R.string.success_to_restore)
            } else {
                res.getString(R.string.fail_restore)
            }
            showToast(msg)
        }
    }

    fun prepareRestore(backupStream: InputStream) {
        setBackupStream(backupStream)
        setState(RestoreDialogState.RESTORE)
    }

    fun showToast(message: String) {
        _toastEvent.trySend(message)
    }

    private fun setBackupStream(backupStream: InputStream) {
        this.backupStream = backupStream
    }

    private fun setState(state: RestoreDialogState) {
        this.state.value = state
    }

    override fun onCleared() {
        // Closing here releases the picked stream even if restore never ran.
        backupStream?.close()
    }
}
