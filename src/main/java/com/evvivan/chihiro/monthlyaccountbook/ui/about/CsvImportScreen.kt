/*
 * Renders a screen for importing a CSV file: the user picks a text document, chooses a table type
 * and starts the import. A view-model-backed overload builds the screen's arguments and snack bar
 * arguments and hands them to a stateless overload. The stateless overload lays out a top bar, the
 * snack bar, the form and an ad banner. Every user action in the form is forwarded through the
 * functions held in the arguments object.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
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
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.di.DiModule
import com.evvivan.chihiro.monthlyaccountbook.domain.TableType
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUiArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DrawerNavigationIcon
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DropDownMenuAlignment
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DropDownMenuUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBar
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarArgsFactory

/**
 * Stateful entry point: it gets the view model from the DI module unless a caller supplies one, so
 * the screen itself has no direct dependency on the view model.
 */
@Composable
fun CsvImportScreen(
    model: CsvImportViewModel = viewModel { DiModule.providesCsvImportViewModel() },
    openDrawer: () -> Unit
) {
    // Wraps the view model and the drawer callback into plain arguments so that the layout below
    // can also run from the preview.
    val args = CsvImportArgsFactory.create(model, openDrawer)
    val snackBarArgs = SnackBarArgsFactory.create(model.snackBarViewModel)
    CsvImportScreen(args, snackBarArgs)
}

/**
 * Stateless layout, so it can be driven by test or preview arguments as well as by a real view
 * model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CsvImportScreen(
    args: CsvImportArgs,
    snackBarArgs: SnackBarArgs,
    admobUiArgs: AdmobUiArgs = AdmobUiArgs.getInstance(LocalContext.current)
) {
    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = { Text(text = stringResource(R.string.nav_csv_import)) },
                navigationIcon = {
                    DrawerNavigationIcon(MaterialTheme.colorScheme.onPrimary) { args.openDrawer() }
                },
                colors = TopAppBarDefaults.smallTopAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            SnackBar(args = snackBarArgs)
            // Weight 1 gives the form all the height left over after the snack bar and the ad
            // banner.
            CsvImportContent(Modifier
                .weight(1F), args)
            AdmobUi(args = admobUiArgs)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CsvImportContent(modifier: Modifier, args: CsvImportArgs) {
    val context = LocalContext.current
    // Whether the table type menu is open is purely visual state, so it stays local to this
    // composable and is not kept in the arguments.
    var expanded: Boolean by remember { mutableStateOf(false) }
    Column(modifier) {
        // The field is disabled, so it cannot be typed into and acts only as a display for the
        // chosen file name plus a tap target; the clickable modifier handles the tap.
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "text/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                    // Hands the intent to the launcher in the arguments; the chosen file and its
                    // name come back through those same arguments.
                    args.launch(intent)
                },
            value = args.fileName,
            label = { Text("読み込むファイルを選択...", style = MaterialTheme.typography.bodySmall) },
            onValueChange = {},
            leadingIcon = { Icon(Icons.Default.Add, "Select File") },
            enabled = false,
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = MaterialTheme.colorScheme.onSurface,
                disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant
            ),
        )
        // Offers every TableType value. The item titles are resolved with context.getString
        // because getTitle is a plain lambda, not a composable, so stringResource cannot be used
        // there.
        DropDownMenuUi(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            title = stringResource(args.tableType.resString),
            label = stringResource(R.string.csv_type),
            items = TableType.values().toList(),
            expanded = expanded,
            getTitle = { context.getString(it.resString) },
            setItem = args.setTableType,
            setExpanded = { expanded = it },
            alignment = DropDownMenuAlignment.CENTER
        )
        // Puts the import button at the right-hand end of the column.
        Row(Modifier.align(Alignment.End)) {
            Button(
                modifier = Modifier.padding(8.dp),
                onClick = { args.importCsv() },
            ) { Text("読み込む") }
        }
    }
}

/**
 * Preview built from default factory arguments, so it needs no view model or DI module.
 */
@Preview
@Composable
fun PreviewCsvImportScreen() {
    CsvImportScreen(
        CsvImportArgsFactory.create(),
        SnackBarArgsFactory.create(),
        AdmobUiArgs.create()
    )
}
