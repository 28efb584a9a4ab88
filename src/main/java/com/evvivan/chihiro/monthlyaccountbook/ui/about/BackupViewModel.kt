/*
 * Runs the backup use case off the main thread and hands its result to the UI as one-shot events.
 * backup() gives the database file's path and the cache directory to Backup on Dispatchers.IO,
 * then sends the returned file through a channel so the UI can save it. Any exception in that
 * coroutine goes to the handler, which sends a generic error string through the separate toast
 * channel.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.data.sqldelight.MonthlyAccountBookDb
import com.evvivan.chihiro.monthlyaccountbook.usecase.backup.Backup
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class BackupViewModel(context: Context, val backup: Backup) : ViewModel() {
    private val databasePath = context.getDatabasePath(MonthlyAccountBookDb.DB_NAME)
    private val cacheDir = context.cacheDir

    private val _saveBackupFileEvent = Channel<File>()
    /**
     * Because receiveAsFlow is used, each file goes to only one collector, not to every collector.
     */
    val saveBackupFileEvent = _saveBackupFileEvent.receiveAsFlow()

    private val _toastEvent = Channel<String>()
    val toastEvent = _toastEvent.receiveAsFlow()

    // Any failure during backup is reported to the user as a generic error toast
    private val handler = CoroutineExceptionHandler { _, _ ->
        val message = context.getString(R.string.error_message)
        showToast(message)
    }

    fun backup() {
        viewModelScope.launch(handler) {
            val backupFile = withContext(Dispatchers.IO) {
                val req = Backup.Req(databasePath.absolutePath, cacheDir)
                backup.invoke(req).backupFile
            }
            // trySend does not suspend, and on this default rendezvous channel the file is
            // delivered only if a collector is waiting.
            _saveBackupFileEvent.trySend(backupFile)
        }
    }

    fun showToast(message: String) {
        _toastEvent.trySend(message)
    }
}
