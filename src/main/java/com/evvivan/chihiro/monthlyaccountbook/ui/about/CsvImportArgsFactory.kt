package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.domain.TableType

object CsvImportArgsFactory {
    @Composable
    fun create(viewModel: CsvImportViewModel, openDrawer: () -> Unit): CsvImportArgs {
        val fileName = viewModel.fileName.collectAsState()
        val tableType = viewModel.tableType.collectAsState()
        val context = LocalContext.current

        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            val uri = it.data?.data
            // A cancelled picker or a result without a URI only shows a failure message; the
            // previous selection is left as it was.
            if (it.resultCode != Activity.RESULT_OK || uri == null) {
                viewModel.snackBarViewModel.setMessage(
                    context.getString(R.string.fail_to_select_file)
                )
                return@rememberLauncherForActivityResult
            }
            // If the stream cannot be opened or the URI has no last segment, nothing is set. The
            // name keeps only the text after the last "/", e.g. "primary:docs/a.csv" gives
            // "a.csv".
            context.contentResolver.openInputStream(uri)?.let { inputStream ->
                uri.lastPathSegment?.substringAfterLast("/")?.let { name ->
                    viewModel.setCsvFile(inputStream, name)
                }
            }
        }
        return CsvImportArgs(
            fileName.value,
            tableType.value,
            openDrawer,
            { viewModel.importCsv() },
            { viewModel.setTableType(it) },
            { launcher.launch(it) }
        )
    }

    @Composable
    fun create(): CsvImportArgs {
        return CsvImportArgs(
            "test.csv",
            TableType.ACCOUNT_BOOK_RECORD,
            {},
            {},
            {},
            {}
        )
    }
}
