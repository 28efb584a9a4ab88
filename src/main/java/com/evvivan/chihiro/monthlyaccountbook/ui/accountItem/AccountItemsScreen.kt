/*
 * Shows the account items as two lists, assets and liabilities, each under a coloured header, with
 * a floating add button and an ad banner below the list. The first AccountItemsScreen overload
 * gets a view model from DiModule, turns it and the callbacks into AccountItemsArgs through
 * AccountItemsArgsFactory, and hands off to the args-based overload. That overload builds the
 * Scaffold and top bar. AccountItemsContent then reads the lists from the args and sends every tap
 * back through args.toAccount as a Long id.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountItem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.evvivan.chihiro.monthlyaccountbook.di.DiModule
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUiArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DrawerNavigationIcon

/**
 * Entry point that wires real dependencies. viewModel() keeps one instance per
 * ViewModelStoreOwner, so the DiModule initializer runs only when no instance is stored yet.
 * toEditAccountItem defaults to a no-op, so taps do nothing unless a caller supplies it.
 */
@Composable
fun AccountItemsScreen(
    viewModel: AccountItemsViewModel = viewModel(factory = viewModelFactory {
        initializer { DiModule.providesAccountItemsViewModel() }
    }),
    toEditAccountItem: (Long) -> Unit = {},
    openDrawer: () -> Unit,
) = AccountItemsScreen(
    AccountItemsArgsFactory.create(
        viewModel = viewModel,
        toAccount = toEditAccountItem,
        openDrawer = openDrawer,
    )
)

/**
 * admobUiArgs is resolved from LocalContext.current at composition when the caller does not pass
 * it, which lets the preview inject AdmobUiArgs.create() instead.
 */
@Composable
fun AccountItemsScreen(
    args: AccountItemsArgs,
    admobUiArgs: AdmobUiArgs = AdmobUiArgs.getInstance(LocalContext.current)
) {
    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = { Text("勘定科目編集") },
                navigationIcon = {
                    DrawerNavigationIcon(MaterialTheme.colorScheme.onPrimary) {
                        args.openDrawer()
                    }
                },
                colors = TopAppBarDefaults.smallTopAppBarColors(MaterialTheme.colorScheme.primary),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The weight of 1f makes the content take only the height left after the unweighted ad
            // banner is measured, so the banner stays visible at the bottom however long the list
            // is.
            AccountItemsContent(modifier = Modifier.weight(1f), args = args)
            AdmobUi(args = admobUiArgs)
        }
    }
}

@Composable
fun AccountItemsContent(
    modifier: Modifier,
    args: AccountItemsArgs,
) {
    Box(modifier = modifier) {
        // Headers and cards share one lazy list, so headers scroll away with their items rather
        // than staying pinned.
        LazyColumn {
            item { AccountsHeader(header = "資産") }
            // An item whose id is null reports -1L, the same value the add button sends.
            items(args.assetAccounts) { item ->
                AccountsItem(account = item, onTap = { args.toAccount(item.id ?: -1L) })
            }
            item { AccountsHeader(header = "負債") }
            items(args.liabilityAccounts) { item ->
                AccountsItem(account = item, onTap = { args.toAccount(item.id ?: -1L) })
            }
            item { AccountsHeader(header = "費用") }
        }
        // Placed in the Box over the list at the bottom end, so it can cover the last card when
        // the list fills the screen.
        FloatingActionButton(
            onClick = { args.toAccount(-1L) },
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomEnd),
        ) {
            Icon(imageVector = Icons.Default.Add, contentDescription = "Add")
        }
    }
}

/**
 * The whole card is clickable, not just the text, and shows only the item's title.
 */
@Composable
fun AccountsItem(account: AccountItem, onTap: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable { onTap() },
    ) {
        Text(
            text = account.title,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.padding(8.dp),
        )
    }
}

/**
 * Uses the secondary colour with onSecondary text, so headers stand out from the cards.
 */
@Composable
fun AccountsHeader(header: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondary)
    ) {
        Text(
            text = header,
            style = MaterialTheme.typography.headlineSmall.copy(
                color = MaterialTheme.colorScheme.onSecondary
            ),
            modifier = Modifier.padding(8.dp),
        )
    }
}

/**
 * Takes args from AccountItemsArgsFactory.create() with no arguments and a separately created
 * AdmobUiArgs, so it renders without DiModule or a device context.
 */
@Preview
@Composable
fun PreviewAccountItemsScreen(args: AccountItemsArgs = AccountItemsArgsFactory.create()) {
    AccountItemsScreen(args, AdmobUiArgs.create())
}
