/*
 * Holds the CSV import file name and table type, with callbacks for the drawer, import, table
 * choice and intent launch.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.content.Intent
import com.evvivan.chihiro.monthlyaccountbook.domain.TableType

data class CsvImportArgs(
    val fileName: String,
    val tableType: TableType,
    val openDrawer: () -> Unit,
    val importCsv: () -> Unit,
    val setTableType: (TableType) -> Unit,
    val launch: (Intent) -> Unit
)
