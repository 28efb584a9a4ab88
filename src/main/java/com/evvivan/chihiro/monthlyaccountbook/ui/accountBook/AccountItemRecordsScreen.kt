/*
 * Shows the records of one chosen account item as a list of cards under a top app bar, with an ad
 * banner below. The first overload gets its view model from a viewModel factory that calls
 * DiModule. It turns that model and the two navigation callbacks into AccountItemRecordsArgs and
 * hands them to the second overload, which builds the layout. AccountItemRecordsContent reads the
 * selected item, the choices, the records and the currency text from those args, and sends the
 * selection and card taps back through their callbacks. Only the dropdown's open state is kept
 * locally.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.di.DiModule
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUiArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DrawerNavigationIcon
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DropDownMenuAlignment
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DropDownMenuUi

/**
 * The default model comes from viewModel with an initializer factory, so the instance is scoped to
 * the current ViewModelStoreOwner, and DiModule is only asked for a new one when that owner has
 * none yet.
 */
@Composable
fun AccountItemRecordsScreen(
    model: AccountItemRecordsViewModel = viewModel(
        factory = viewModelFactory { initializer { DiModule.providesAccountItemRecordsViewModel() } },
    ),
    toEditAccountBookRecord: (accountBookId: Long) -> Unit,
    openDrawer: () -> Unit,
) {
    AccountItemRecordsScreen(
        AccountItemRecordsScreenArgsFactory.create(
            model,
            toEditAccountBookRecord,
            openDrawer,
        ),
    )
}

/**
 * Taking args instead of the view model lets this layout run from any AccountItemRecordsArgs, as
 * the preview does; admobUiArgs defaults to an instance obtained from the current context.
 */
@Composable
fun AccountItemRecordsScreen(
    args: AccountItemRecordsArgs,
    admobUiArgs: AdmobUiArgs = AdmobUiArgs.getInstance(LocalContext.current),
) {
    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = { Text(stringResource(R.string.drawer_item_account_item_records)) },
                navigationIcon = {
                    DrawerNavigationIcon(MaterialTheme.colorScheme.onPrimary) { args.openDrawer() }
                },
                colors = TopAppBarDefaults.smallTopAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                ),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1.0f) gives the list all the height left over after the ad banner is
            // measured, so the banner stays at the bottom; innerPadding keeps the list clear of
            // the top bar, while the banner itself gets no such padding.
            AccountItemRecordsContent(
                modifier = Modifier
                    .weight(1.0f)
                    .padding(innerPadding),
                args = args,
            )
            AdmobUi(args = admobUiArgs)
        }
    }
}

@Composable
fun AccountItemRecordsContent(
    modifier: Modifier,
    args: AccountItemRecordsArgs,
) {
    // Whether the dropdown is open lives only in this composition through remember, so it resets
    // when the content leaves composition; the chosen item itself is owned by args and changed
    // through setAccountItem.
    var accountItemDropDownMenuExpanded by remember { mutableStateOf(false) }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn {
            // The dropdown is the first lazy item rather than a fixed header, so it scrolls out of
            // view together with the records.
            item {
                DropDownMenuUi(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    title = args.accountItem.title,
                    label = stringResource(R.string.account_item_title),
                    items = args.accountItems,
                    expanded = accountItemDropDownMenuExpanded,
                    getTitle = { it.title },
                    setItem = args.setAccountItem,
                    setExpanded = { accountItemDropDownMenuExpanded = it },
                    alignment = DropDownMenuAlignment.RIGHT,
                )
            }

            // One card is shown per record, in list order; tapping a card passes the record's
            // accountBookId to the editor callback.
            items(args.accountItemRecords) { item ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clickable(onClick = { args.toEditAccountBookRecord(item.accountBookId) }),
                    shape = RoundedCornerShape(4.dp),
                ) {
                    Column(
                        modifier = Modifier.padding(8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            // The amount is shown with plain toString, so no grouping or currency
                            // formatting is applied here.
                            Text(
                                text = item.value.toString(),
                                style = MaterialTheme.typography.headlineSmall,
                            )
                            // The currency text is drawn in a smaller style after the amount; the
                            // Bottom-aligned row together with the -5 dp offset lifts it 5 dp
                            // above the row's bottom edge.
                            Text(
                                text = args.currencyText,
                                modifier = Modifier
                                    .padding(start = 5.dp)
                                    .offset(y = (-5).dp),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // recordDate is shown exactly as the record holds it, with no parsing or
                        // reformatting.
                        Text(
                            text = item.recordDate,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview calls both factories with no arguments, so it needs no view model, no DiModule and
 * no real context for the ad arguments.
 */
@Preview
@Composable
fun PreviewAccountItemRecordsScreen() {
    AccountItemRecordsScreen(
        AccountItemRecordsScreenArgsFactory.create(),
        AdmobUiArgs.create(),
    )
}
