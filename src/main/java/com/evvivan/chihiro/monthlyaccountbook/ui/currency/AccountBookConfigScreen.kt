/*
 * Builds the settings screen where the account book's currency display name is chosen and saved.
 * The model-based entry point turns one view model into AccountBookConfigArgs and SnackBarArgs
 * through their factories. It then hands both to the args-based overload, which lays out a top bar
 * with a drawer button, the settings content and an ad banner. Inside the content, one remembered
 * expanded flag is shared by the currency field, the search field, the arrow icon and the currency
 * list. Every change goes out through the args callbacks; no state besides expanded is held here.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.currency

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.evvivan.chihiro.monthlyaccountbook.di.DiModule
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountBookConfig
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUiArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DrawerNavigationIcon
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBar
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.SnackBarArgsFactory

/**
 * The default model comes from viewModel with a factory whose initializer asks DiModule for an
 * instance, so the owner's existing ViewModel is reused across recompositions instead of being
 * rebuilt.
 */
@Composable
fun AccountBookConfigScreen(
    model: AccountBookConfigViewModel = viewModel(factory = viewModelFactory { initializer {
        DiModule.providesAccountBookConfigViewModel()
    } }),
    openDrawer: () -> Unit
) {
    // Both argument objects come from the same model, with the snack bar wired to
    // model.snackBarViewModel, so messages raised by the model show in this screen's SnackBar.
    AccountBookConfigScreen(
        AccountBookConfigScreenFactory.create(
            model,
            openDrawer
        ),
        SnackBarArgsFactory.create(model.snackBarViewModel)
    )
}

/**
 * The admobUiArgs default reads LocalContext.current, so it is resolved during composition; the
 * preview passes AdmobUiArgs.create() instead.
 */
@Composable
fun AccountBookConfigScreen(
    args: AccountBookConfigArgs,
    snackBarArgs: SnackBarArgs,
    admobUiArgs: AdmobUiArgs = AdmobUiArgs.getInstance(LocalContext.current)
) {
    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = { Text("設定") },
                navigationIcon = {
                    DrawerNavigationIcon(MaterialTheme.colorScheme.onPrimary) {
                        args.openDrawer()
                    }
                },
                colors = TopAppBarDefaults.smallTopAppBarColors(containerColor = MaterialTheme.colorScheme.primary)
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the content all the height left after the banner, which keeps
            // AdmobUi pinned at the bottom; the Scaffold insets are applied to the content only.
            AccountBookConfigContent(
                modifier = Modifier
                    .weight(1f)
                    .padding(padding),
                args = args,
                snackBarArgs = snackBarArgs
            )
            // The banner sits outside the Scaffold padding, directly under the content.
            AdmobUi(args = admobUiArgs)
        }
    }
}

@Composable
fun AccountBookConfigContent(
    modifier: Modifier = Modifier,
    args: AccountBookConfigArgs,
    snackBarArgs: SnackBarArgs
) {
    // Plain remember keeps expanded across recompositions but not across configuration changes or
    // process death, so the list starts collapsed again then.
    var expanded by remember { mutableStateOf(false) }
    val currencyRequester = remember { FocusRequester() }
    val searchRequester = remember { FocusRequester() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SnackBar(args = snackBarArgs)
        Box(modifier = Modifier.padding(8.dp), contentAlignment = Alignment.CenterEnd) {
            // Each edit replaces the whole config with one built from the typed text alone and
            // closes the list.
            TextField(
                value = args.config.currencyDisplayName,
                onValueChange = {
                    args.setAccountBookConfig(AccountBookConfig(currencyDisplayName = it))
                    expanded = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(currencyRequester)
                    .onFocusChanged {
                        // Focusing the currency field collapses the list, so the two fields act as
                        // opposite switches: the search field opens it and this one closes it.
                        if (it.isFocused) {
                            expanded = false
                        }
                    },
                label = { Text("通貨") },
                colors = TextFieldDefaults.textFieldColors(
                    disabledTextColor = MaterialTheme.colorScheme.onSurface,
                    disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            )
            // The arrow is drawn over the field's trailing end by the CenterEnd Box; 180 degrees
            // points it up while the list is open, and 360 is a full turn that looks the same as
            // no rotation.
            Icon(
                Icons.Filled.ArrowDropDown,
                null,
                modifier = Modifier
                    .padding(8.dp)
                    .rotate(if (expanded) 180f else 360f)
            )
        }
        // Focusing the search field opens the currency list
        TextField(
            value = args.searchedText,
            onValueChange = { args.setSearchedText(it) },
            modifier = Modifier
                .padding(start = 30.dp)
                .fillMaxWidth()
                .focusRequester(searchRequester)
                .onFocusChanged {
                    // Losing focus here does not close the list; it stays open until the currency
                    // field gains focus or is edited, or an item is picked.
                    if (it.isFocused) {
                        expanded = true
                    }
                },
            leadingIcon = {
                Icon(Icons.Filled.Search, null)
            }
        )
        // The list animates in and out with expanded rather than being removed abruptly.
        AnimatedVisibility(
            visible = expanded
        ) {
            LazyColumn(modifier = Modifier.padding(horizontal = 8.dp)) {
                // Items are shown in the order args.currencies gives them; the index is ignored,
                // and the search text is not applied here, so any filtering has to happen before
                // currencies reaches this list.
                itemsIndexed(args.currencies) { _, currency ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The row displays currency.displayName but stores
                                // currency.symbol, so after a pick the currency field shows the
                                // symbol. Like typing, this replaces the whole config with a new
                                // one holding only that value.
                                args.setAccountBookConfig(AccountBookConfig(currencyDisplayName = currency.symbol))
                                expanded = false
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The 30dp spacer matches the search field's and the divider's start
                        // padding, so rows line up under the search field.
                        Spacer(
                            Modifier.width(30.dp)
                        )
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .background(MaterialTheme.colorScheme.surfaceVariant),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = currency.displayName
                            )
                        }
                    }
                    Divider(
                        modifier = Modifier
                            .padding(start = 30.dp)
                            .background(MaterialTheme.colorScheme.onSurfaceVariant)
                    )
                }
            }
        }
        // align(Alignment.End) pushes the save button to the right edge of the Column.
        Row(
            modifier = Modifier.align(Alignment.End),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The button only calls saveAccountBookConfig; what is stored and any message shown
            // afterwards are left to args.
            Button(onClick = {
                args.saveAccountBookConfig()
            }, modifier = Modifier
                .padding(8.dp)) {
                Text("保存")
            }
        }
    }
}

/**
 * The preview builds every argument from factory defaults, so it needs neither a view model nor
 * DiModule.
 */
@Preview
@Composable
fun PreviewCurrencyScreen() {
    AccountBookConfigScreen(
        AccountBookConfigScreenFactory.create(),
        SnackBarArgsFactory.create(),
        AdmobUiArgs.create()
    )
}
