/*
 * Shows the screen for creating or editing one account item, with a title field, a type drop-down,
 * delete and save buttons, a snackbar and an ad banner. The first overload obtains a view model
 * for the given id and turns it, through factories, into plain args and snackbar args. It then
 * hands these to the second overload, which lays out the scaffold, so the preview can pass args
 * that come from no view model. Every edit goes back through callbacks held in the args, and only
 * the drop-down's open flag is kept as local state.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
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
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUiArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.BackNavigation
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DropDownMenuAlignment
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DropDownMenuUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBar
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarArgsFactory

/**
 * The default view model is built by DiModule from accountItemId, and viewModel reuses an existing
 * instance for the same owner, so the factory runs only on first creation.
 */
@Composable
fun EditAccountItemScreen(
    accountItemId: Long?,
    toAccountItems: () -> Unit,
    model: EditAccountItemViewModel = viewModel(
        factory = viewModelFactory { initializer { DiModule.providesEditAccountViewModel(accountItemId) } }
    )
) {
    EditAccountItemScreen(
        EditAccountItemArgsFactory.create(model, toAccountItems),
        SnackBarArgsFactory.create(model.snackBarViewModel)
    )
}

/**
 * admobUiArgs defaults to an instance obtained from the current context, while the preview passes
 * AdmobUiArgs.create() instead.
 */
@Composable
fun EditAccountItemScreen(
    args: EditAccountItemArgs,
    snackBarArgs: SnackBarArgs,
    admobUiArgs: AdmobUiArgs = AdmobUiArgs.getInstance(LocalContext.current)
) {

    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = {
                    if (args.accountItem.id == null) {
                        Text(
                            stringResource(R.string.new_account_item),
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    } else {
                        Text(
                            stringResource(R.string.edit_account_item),
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                },
                navigationIcon = {
                    BackNavigation(MaterialTheme.colorScheme.onPrimary) { args.toAccountItems() }
                },
                colors = TopAppBarDefaults.smallTopAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            )
        },
    ) {
        // padding(it) applies the scaffold's content padding so the column starts below the top
        // bar.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(it)) {
            // weight(1f) gives the content all height the ad does not use, which keeps the ad at
            // the bottom of the column.
            EditAccountContent(
                modifier = Modifier
                    .weight(1f), args, snackBarArgs
            )
            AdmobUi(args = admobUiArgs)
        }
    }
}

@Composable
fun EditAccountContent(
    modifier: Modifier, args: EditAccountItemArgs, snackBarArgs: SnackBarArgs
) {
    val context = LocalContext.current
    // The drop-down's open state lives here rather than in args, so it is lost when this
    // composable leaves composition, and DropDownMenuUi changes it only through setExpanded.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxSize()) {

        SnackBar(args = snackBarArgs)

        // The field always shows args.accountItem.title, so typed text appears only once setTitle
        // leads to a new accountItem being passed back in.
        TextField(
            value = args.accountItem.title,
            onValueChange = { args.setTitle(it) },
            label = { Text(stringResource(R.string.title)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )

        // Only AccountItemType.editableValues() are offered, and getTitle resolves each type's
        // resString through the captured context rather than stringResource.
        DropDownMenuUi(
            title = stringResource(args.accountItem.type.resString),
            label = stringResource(R.string.account_item_type),
            items = AccountItemType.editableValues(),
            expanded = expanded,
            getTitle = { context.getString(it.resString) },
            setItem = args.setType,
            setExpanded = { expanded = it },
            alignment = DropDownMenuAlignment.RIGHT
        )

        // Both buttons sit at the end of the row, and each one only forwards its click to the
        // matching args callback.
        Row(modifier = Modifier.align(alignment = Alignment.End)) {
            Button(
                onClick = { args.deleteAccount() },
                modifier = Modifier.padding(8.dp)
            ) {
                Text(stringResource(R.string.delete))
            }
            Button(
                onClick = { args.saveAccount() },
                modifier = Modifier.padding(8.dp)
            ) {
                Text(stringResource(R.string.save))
            }
        }
    }
}

/**
 * All three args come from the factories' no-argument create calls rather than from a view model.
 */
@Preview(showBackground = true)
@Composable
fun PreviewEditAccountItemScreen() {
    EditAccountItemScreen(
        EditAccountItemArgsFactory.create(),
        SnackBarArgsFactory.create(),
        AdmobUiArgs.create()
    )
}
