/*
 * Holds the CSV import screen's state (the chosen file name, the target table and the open stream)
 * and runs the import on a background thread. Every end of an import, whether rejected, failed or
 * successful, calls setCsvFile with null and an empty name. That call closes the stream and clears
 * the name. importCsv needs a stream set beforehand and a name whose extension is exactly "csv".
 * The table type read when the coroutine runs picks which use case reads the stream.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.domain.TableType
import com.evvivan.chihiro.monthlyaccountbook.ui.common.ResourcesHelper
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarViewModel
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.ImportAccountBookCsv
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountItem.ImportAccountItemCsv
import com.opencsv.exceptions.CsvException
import java.io.InputStream
import java.nio.file.Paths
import kotlin.io.path.extension
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CsvImportViewModel(
    private val importAccountItemCsv: ImportAccountItemCsv,
    private val importAccountBookCsv: ImportAccountBookCsv,
    private val res: ResourcesHelper,
    val snackBarViewModel: SnackBarViewModel
) : ViewModel() {
    val fileName = MutableStateFlow("")
    val tableType = MutableStateFlow(TableType.ACCOUNT_BOOK_RECORD)
    private var csvInputStream: InputStream? = null
    /**
     * Receives exceptions thrown by either import use case, so a failed import shows a message
     * instead of crashing.
     */
    private val failedImportHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable.cause is CsvException) {
            // The message follows the table type at failure time, not at launch time.
            when (tableType.value) {
                TableType.ACCOUNT_BOOK_RECORD ->
                    snackBarViewModel.setMessage(
                        res.getString(R.string.failed_to_account_item_record_import)
                    )
                TableType.ACCOUNT_ITEM ->
                    snackBarViewModel.setMessage(
                        res.getString(R.string.failed_to_account_item_import)
                    )
            }
        } else {
            snackBarViewModel.setMessage(res.getString(R.string.failed_to_import))
        }
        // Closes the stream the failed import was reading.
        setCsvFile(null, "")
    }

    /** The stream set before is closed, as nothing reads it again. */
    fun setCsvFile(csvInputStream: InputStream?, fileName: String) {
        this.csvInputStream?.close()
        this.fileName.value = fileName
        this.csvInputStream = csvInputStream
    }

    fun setTableType(tableType: TableType) {
        this.tableType.value = tableType
    }

    fun importCsv() {
        // Extension is the text after the last dot, e.g. "a.csv" gives "csv", while "a.CSV" gives
        // "CSV" and "a" gives "", both rejected.
        val fileExtension: String = Paths.get(fileName.value).extension
        if (fileExtension != "csv" || csvInputStream === null) {
            snackBarViewModel.setMessage(res.getString(R.string.please_select_csv_file))
            setCsvFile(null, "")
            return
        }
        viewModelScope.launch(failedImportHandler) {
            withContext(Dispatchers.IO) {
                // The field is read again because it may have been replaced or cleared since the
                // launch.
                csvInputStream?.let {
                    when (tableType.value) {
                        TableType.ACCOUNT_ITEM -> {
                            importAccountItemCsv(ImportAccountItemCsv.Req(it))
                        }
                        TableType.ACCOUNT_BOOK_RECORD -> {
                            importAccountBookCsv(ImportAccountBookCsv.Req(it))
                        }
                    }
                }
                // Reached only when the use case returned without throwing.
                snackBarViewModel.setMessage(res.getString(R.string.success_to_import))
                setCsvFile(null, "")
            }
        }
    }
}
