/*
 * Builds the CsvImportArgs for the CSV import screen, either wired to a CsvImportViewModel or
 * filled with fixed values and empty callbacks. The wired version reads the view model's file name
 * and table type as Compose state, so the screen recomposes when they change. It also registers an
 * activity-result launcher whose result passes the chosen document's stream and name to
 * setCsvFile. The other callbacks pass straight through to the view model or to the launcher.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.app.Activity
import android.provider.OpenableColumns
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
        // Each value set on the view model's flow is read here on the next recomposition.
        val fileName = viewModel.fileName.collectAsState()
        val tableType = viewModel.tableType.collectAsState()
        val context = LocalContext.current

        // The launcher is remembered, so the same registration survives recompositions.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            val uri = it.data?.data
            // A cancelled picker or a result without a URI only shows a message, and the earlier
            // selection is kept.
            if (it.resultCode != Activity.RESULT_OK || uri == null) {
                viewModel.snackBarViewModel.setMessage(
                    context.getString(R.string.fail_to_select_file)
                )
                return@rememberLauncherForActivityResult
            }
            // If the stream cannot be opened or no name is found, nothing is set. The name is the
            // document's display name; without one it keeps only the text after the URI's last
            // "/", e.g. "primary:docs/a.csv" gives "a.csv".
            context.contentResolver.openInputStream(uri)?.let { inputStream ->
                (context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null }
                    ?: uri.lastPathSegment?.substringAfterLast("/"))?.let { name ->
                    viewModel.setCsvFile(inputStream, name)
                }
            }
        }
        // Arguments are positional: name, table, drawer, import, table setter, then the launch
        // callback.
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
        // Fixed values with no-op callbacks, usable without a view model.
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
