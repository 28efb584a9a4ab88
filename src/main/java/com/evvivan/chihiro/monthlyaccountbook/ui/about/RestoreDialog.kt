/*
 * Shows a two-step restore dialog in Compose. The stateful overload gets a RestoreViewModel from
 * DiModule, collects its state and toast messages, and registers a document-picker launcher. When
 * a file is picked, the launcher opens it as a stream and passes it to prepareRestore. The
 * stateless overload draws one of two AlertDialogs based on that state: first for choosing a
 * backup, then for confirming with restore.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.di.DiModule

/**
 * Wrapper that wires the view model to the stateless overload below; the default factory builds
 * the model only when the caller passes none.
 */
@Composable
fun RestoreDialog(model: RestoreViewModel = viewModel(factory = viewModelFactory {
    initializer { DiModule.providesRestoreViewModel() }
}), dismiss: () -> Boolean) {
    val context = LocalContext.current
    val state by model.state.collectAsState()
    // Keyed on Unit, so the collector starts once when the dialog enters composition and keeps
    // running until it leaves, showing each emitted message as a long toast.
    LaunchedEffect(Unit) {
        model.toastEvent.collect {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }

    // Opens the picked backup file and hands it to the view model
    val contract = ActivityResultContracts.StartActivityForResult()
    val launcher = rememberLauncherForActivityResult(contract) {
        if (it.resultCode == RESULT_OK && it.data?.data != null) {
            // If openInputStream returns null, prepareRestore is skipped and no failure toast is
            // shown.
            context.contentResolver.openInputStream(it.data!!.data!!)
                ?.apply { model.prepareRestore(this) }
        } else {
            // Reached when the picker is cancelled or returns no URI.
            model.showToast(context.getString(R.string.fail_restore))
        }
    }
    RestoreDialog(state, launcher, dismiss, model::restore)
}

@Composable
fun RestoreDialog(
    state: RestoreDialogState,
    restoreLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    dismiss: () -> Boolean,
    restore: () -> Unit
) {
    // Any state other than SELECT_BACKUP or RESTORE renders nothing.
    if (state == RestoreDialogState.SELECT_BACKUP) AlertDialog(
        onDismissRequest = { dismiss() },
        confirmButton = {
            TextButton(onClick = {
                Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    // The picker is limited to zip documents that can be opened as a stream.
                    type = "application/zip"
                    addCategory(Intent.CATEGORY_OPENABLE)
                }.also {
                    restoreLauncher.launch(it)
                }
            }) {
                Text(stringResource(R.string.restore_select_backup))
            }
        },
        dismissButton = { TextButton(onClick = { dismiss() }) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.restore)) },
        text = { Text(stringResource(R.string.select_backup_file)) })
    else if (state == RestoreDialogState.RESTORE) AlertDialog(
        onDismissRequest = { dismiss() },
        confirmButton = { TextButton(onClick = { restore() }) { Text(stringResource(R.string.restore_now)) } },
        dismissButton = { TextButton(onClick = { dismiss() }) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.restore)) },
        text = { Text(stringResource(R.string.check_and_press_ok)) })
}
