/*
 * Shows a backup confirmation dialog whose confirm button calls model.backup(). The model later
 * emits the prepared File on saveBackupFileEvent; this composable keeps it and opens a
 * document-creation picker that suggests the file's name. The picker's result copies that File
 * into the chosen document. Toasts requested through model.showToast come back on toastEvent,
 * which the composable displays.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.di.DiModule
import java.io.File

/**
 * Confirming zips the database; the user then picks where the zip goes, and a toast tells how it
 * went.
 */
@Composable
fun BackupDialog(model: BackupViewModel = viewModel(factory = viewModelFactory {
    initializer { DiModule.providesBackupViewModel() }
}), dismiss: () -> Boolean) {
    val context = LocalContext.current
    // The zip waits here while the picker is open.
    var backupFile by remember { mutableStateOf<File?>(null) }
    // Keyed on Unit, so collection starts once when the dialog enters composition and stops when
    // it leaves.
    LaunchedEffect(Unit) {
        model.toastEvent.collect {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }

    // Writes the zip to the document the user created
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.data
        val file = backupFile
        // False when the picker was cancelled, returned no uri, no zip is held, or opening or
        // copying threw. runCatching also turns a null stream from openOutputStream into a failure
        // through the !!.
        val isSuccess = it.resultCode == RESULT_OK && uri != null && file != null && runCatching {
            context.contentResolver.openOutputStream(uri)!!.use { output ->
                file.inputStream().use { input -> input.copyTo(output) }
            }
        }.isSuccess
        model.showToast(context.getString(if (isSuccess) R.string.success_to_backup else R.string.fail_backup))
    }
    // The file is stored before the picker launches, so the result callback finds it.
    LaunchedEffect(Unit) {
        model.saveBackupFileEvent.collect { file ->
            backupFile = file
            Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                type = "application/zip"
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_TITLE, file.name)
            }.also {
                launcher.launch(it)
            }
        }
    }

    // Tapping outside the dialog and pressing cancel both go through BackupDialogDismiss(dismiss).
    AlertDialog(
        onDismissRequest = BackupDialogDismiss(dismiss),
        confirmButton = { TextButton(onClick = { model.backup() }) { Text(stringResource(R.string.select_backup_dir)) } },
        dismissButton = { TextButton(onClick = BackupDialogDismiss(dismiss)) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.backup)) },
        text = { Text(stringResource(R.string.select_backup_dir_detail)) })
}
