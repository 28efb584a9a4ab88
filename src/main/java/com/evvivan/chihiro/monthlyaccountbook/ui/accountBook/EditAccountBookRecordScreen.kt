/*
 * Compose UI for editing the dated asset and liability amounts of one account book record. The
 * first screen overload obtains a view model from DiModule using the optional account book id. It
 * turns that model into screen args and snack-bar args through factories and passes them to the
 * stateless overload. That overload lays out a top bar, the snack bar, the scrolling content and
 * AdmobUi. Each edited amount goes back through an index-based setter in the args, and the picked
 * date goes back through setRecordDate, so the UI keeps no state of its own.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.common.yearMonthDay
import com.evvivan.chihiro.monthlyaccountbook.di.DiModule
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DatePickerUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DatePickerUiArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBar
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarArgsFactory

import java.util.Calendar

/**
 * viewModel() runs the initializer only when its owner holds no model of this type yet. A later
 * call with a different accountBookId therefore gets the existing model back instead of a new one.
 */
@Composable
fun EditAccountBookRecordScreen(
    accountBookId: Long?,
    toDashboardUi: () -> Unit,
    model: EditAccountBookRecordViewModel = viewModel(initializer = {
        DiModule.providesEditAccountBookRecordViewModel(accountBookId)
    })
) {

    // Both args objects are rebuilt from the same model on every recomposition, so they always
    // show its current values.
    EditAccountBookRecordScreen(
        args = EditAccountBookRecordFactory.create(
            viewModel = model,
            toDashboardUi = toDashboardUi
        ),
        snackBarArgs = SnackBarArgsFactory.create(model.snackBarViewModel)
    )
}

@Composable
fun EditAccountBookRecordScreen(
    args: EditAccountBookRecordArgs,
    snackBarArgs: SnackBarArgs
) {

    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = {
                    EditAccountBookRecordTitle()
                },
                navigationIcon = {
                    EditAccountBookRecordNavigationIcon(args)
                },
                colors = TopAppBarDefaults.smallTopAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary
                ),
            )
        },
        content = {

            Column(
                modifier = Modifier.padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SnackBar(
                    args = snackBarArgs
                )
                // With weight(1f), the content gets whatever height is left after SnackBar and
                // AdmobUi are measured. This keeps AdmobUi at the bottom of the column however
                // long the list grows.
                EditAccountBookRecordContent(
                    modifier = Modifier.weight(1f),
                    args = args
                )
                AdmobUi()
            }
        }
    )
}

@Composable
fun EditAccountBookRecordContent(
    modifier: Modifier = Modifier,
    args: EditAccountBookRecordArgs
) {
    // The context is only used to resolve the two section headers from string resources while
    // composing.
    val context = LocalContext.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // Everything scrolls as one list in this order: the top item, the assets header and rows,
        // the liabilities header and rows, then the bottom item.
        LazyColumn {

            item {
                EditAccountBookRecordTopItem(
                    args = args
                )
            }

            accountItemRecords(
                headerText = context.getString(R.string.assets),
                trailingText = args.currencyText,
                records = args.assetRecords,
                setRecord = args.setAssetRecord,
            )

            accountItemRecords(
                headerText = context.getString(R.string.liabilities),
                trailingText = args.currencyText,
                records = args.liabilityRecords,
                setRecord = args.setLiabilityRecord,
            )

            item {
                EditAccountBookRecordBottomItem(
                    args = args
                )
            }

        }

        // DatePickerUi is placed after the list in the same Box, so anything it draws is layered
        // above the list.
        DatePickerUi(
            args = DatePickerUiArgs(
                yearMonthDay = args.recordDate.yearMonthDay,
                showDatePickerEvent = args.showDatePickerEvent,
                setDate = { year, month, dayOfMonth ->
                    Calendar
                        .getInstance()
                        .apply {
                            // Calendar.getInstance() starts at the current moment, so only the
                            // date changes and the time of day stays as now. The month is
                            // zero-based, so set(y, 0, 15) means the 15th of January. Calendar is
                            // lenient by default, so a day of 32 in month 0 rolls over to the 1st
                            // of month 1.
                            this.set(year, month, dayOfMonth)
                        }.let {
                            args.setRecordDate(it.time)
                        }
                }
            )
        )
    }
}

/**
 * Adds one header item, then one amount field for each record. The index handed to setRecord
 * counts from 0 within this list alone, so the assets and liabilities rows each start at 0.
 */
private fun LazyListScope.accountItemRecords(
    headerText: String,
    trailingText: String,
    records: List<EditAccountBookRecord>,
    setRecord: (index: Int, value: String) -> Unit
) {
    item {
        Text(
            text = headerText,
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.headlineSmall.copy(
                color = MaterialTheme.colorScheme.secondary
            ),
        )
    }
    // Without explicit keys, rows are identified by position. If the records list is reordered,
    // field state follows the position rather than the record.
    itemsIndexed(
        items = records
    ) { index, record ->

        TextField(
            value = record.record,
            onValueChange = { setRecord(index, it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            label = {
                EditAccountBookRecordLabel(record)
            },
            trailingIcon = {
                EditAccountBookRecordTrailingText(trailingText)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
        )
    }
}

/**
 * The amount field's label: the account item's title.
 */
@Composable
private fun EditAccountBookRecordLabel(record: EditAccountBookRecord) {
    // Shows the title of the account item the amount belongs to.
    Text(record.accountItem.title)
}

/**
 * Shown at the end of each amount field, the currency text.
 */
@Composable
private fun EditAccountBookRecordTrailingText(text: String) {
    Text(text, modifier = Modifier.padding(8.dp))
}

@Preview("default")
@Preview(
    "default-ja",
    locale = "ja",
)
@Preview("dark", uiMode = 32)
@Preview(
    "dark-ja",
    locale = "ja",
    uiMode = 32,
)
@Composable
fun PreviewEditAccountBookRecordScreen(
) {
    // The preview uses the no-argument factory results, so it renders without a view model or
    // DiModule.
    EditAccountBookRecordScreen(
        EditAccountBookRecordFactory.create(),
        SnackBarArgsFactory.create(),
    )
}
