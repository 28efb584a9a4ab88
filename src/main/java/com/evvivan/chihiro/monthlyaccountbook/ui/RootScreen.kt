/*
 * Builds the app's navigation graph. The parameterless RootScreen creates the nav controller, a
 * closed drawer state and a coroutine scope, then passes them to the overload that declares every
 * route. Six of the eleven routes wrap their screen in DrawerUi with that one shared drawer state.
 * Edit routes carry an integer id in the path, where -1 marks a new entry, and routeId turns that
 * into a nullable Long. After saving, editors call reopen so the list or dashboard is built fresh,
 * while dialogs and the about pages just pop back.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.ui.about.AboutScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.about.BackupDialog
import com.evvivan.chihiro.monthlyaccountbook.ui.about.CsvImportScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.about.RestoreDialog
import com.evvivan.chihiro.monthlyaccountbook.ui.accountBook.AccountItemRecordsScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.accountBook.EditAccountBookRecordScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.accountItem.AccountItemsScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.accountItem.EditAccountItemScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DrawerUi
import com.evvivan.chihiro.monthlyaccountbook.ui.currency.AccountBookConfigScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.dashboard.DashboardScreen
import kotlinx.coroutines.launch

@Composable
fun RootScreen() {
    val navController = rememberNavController()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // The trailing lambda becomes openDrawer for every screen. open() suspends, so it is launched
    // in the composition-bound scope, and the isClosed check skips the launch when the drawer is
    // not closed.
    RootScreen(navController = navController, drawerState = drawerState) {
        if (drawerState.isClosed) {
            scope.launch {
                drawerState.open()
            }
        }
    }
}

@Composable
fun RootScreen(navController: NavHostController, drawerState: DrawerState, openDrawer: () -> Unit) {
    // The dashboard is the start destination, so it sits at the bottom of the back stack until
    // reopen replaces it.
    NavHost(
        navController = navController,
        startDestination = RootScreenDest.DASHBOARD,
    ) {
        composable(RootScreenDest.DASHBOARD) {
            DrawerUi(navController = navController, state = drawerState) {
                // The add action always sends -1, which routeId maps to null, so the editor starts
                // a new record instead of loading one.
                DashboardScreen(openDrawer = openDrawer, toEditAccountBookRecord = { navController.navigate("${RootScreenDest.EDIT_ACCOUNT_BOOK_RECORD}/-1") })
            }
        }
        composable(
            "${RootScreenDest.EDIT_ACCOUNT_BOOK_RECORD}/{${RootScreenDest.ACCOUNT_BOOK_ID}}",
            arguments = listOf(
                navArgument(RootScreenDest.ACCOUNT_BOOK_ID) {
                    // The path segment is parsed as an Int, so callers must put a plain integer
                    // there; routeId later widens it to Long.
                    type = NavType.IntType
                }
            ),
        ) {
            editAccountBookRecordContent(navController = navController, drawerState = drawerState)
        }
        composable(
            route = RootScreenDest.ACCOUNT_BOOK_RECORD
        ) {
            accountBookRecordContent(navController = navController, drawerState = drawerState) { openDrawer() }
        }
        composable(
            route = RootScreenDest.ACCOUNT_ITEMS
        ) {
            accountItemsContent(navController = navController, drawerState = drawerState) { openDrawer() }
        }
        composable(
            route = "${RootScreenDest.EDIT_ACCOUNT_ITEM}/{${RootScreenDest.ACCOUNT_ITEM_ID}}",
            arguments = listOf(
                navArgument(RootScreenDest.ACCOUNT_ITEM_ID) {
                    type = NavType.IntType
                }
            )
        ) {
            // Unlike the record editor, this editor is not wrapped in DrawerUi, so no drawer is
            // reachable from it.
            editAccountItemContent(navController = navController)
        }
        composable(
            route = RootScreenDest.ACCOUNT_BOOK_CONFIG
        ) {
            accountBookConfigContent(navController = navController, drawerState = drawerState) { openDrawer() }
        }
        composable(RootScreenDest.BACKUP) {
            backupContent(navController = navController)
        }
        composable(RootScreenDest.RESTORE) {
            // Dismissing the restore dialog pops its route and returns to the screen that
            // navigated here.
            RestoreDialog {
                navController.popBackStack()
            }
        }
        composable(RootScreenDest.CSV_IMPORT) {
            DrawerUi(navController = navController, state = drawerState) {
                CsvImportScreen(openDrawer = openDrawer)
            }
        }
        composable(RootScreenDest.TERM_OF_SERVICE) {
            termOfServiceContent(navController = navController)
        }
        composable(RootScreenDest.PRIVACY_POLICY) {
            privacyPolicyContent(navController = navController)
        }
    }
}

/**
 * Opens the route anew, dropping the old entry, so that its screen loads what was saved since.
 */
private fun NavHostController.reopen(route: String) {
    // popUpTo with inclusive removes the existing entry for route and everything above it, then
    // pushes a new one. Example: with the stack Dashboard, EditRecord/-1, reopen(DASHBOARD) pops
    // both and pushes a fresh Dashboard, so Back does not return to the editor.
    navigate(route) { popUpTo(route) { inclusive = true } }
}

/**
 * The id in the current route; -1 there stands for a new one, which the view models take as null.
 */
private fun NavHostController.routeId(name: String): Long? =
    currentBackStackEntry?.arguments?.getInt(name)?.takeIf { it != -1 }?.toLong()

/**
 * The id is read from the current back stack entry while composing. A route ending in /7 gives 7L,
 * and one ending in /-1 gives null. After saving, the editor reopens the dashboard so it shows the
 * new data.
 */
@Composable
private fun editAccountBookRecordContent(navController: NavHostController, drawerState: DrawerState) {
    DrawerUi(navController = navController, state = drawerState) {
        EditAccountBookRecordScreen(
            accountBookId = navController.routeId(RootScreenDest.ACCOUNT_BOOK_ID),
            toDashboardUi = { navController.reopen(RootScreenDest.DASHBOARD) }
        )
    }
}

@Composable
private fun accountBookRecordContent(navController: NavHostController, drawerState: DrawerState, openDrawer: () -> Unit) {
    DrawerUi(navController = navController, state = drawerState) {
        // A tapped row's id is formatted straight into the edit route, so it must be text the
        // IntType argument can parse.
        AccountItemRecordsScreen(
            toEditAccountBookRecord = { navController.navigate("${RootScreenDest.EDIT_ACCOUNT_BOOK_RECORD}/$it") },
            openDrawer = openDrawer
        )
    }
}

@Composable
private fun accountItemsContent(navController: NavHostController, drawerState: DrawerState, openDrawer: () -> Unit) {
    DrawerUi(navController = navController, state = drawerState) {
        // The same pattern applies to account items: the chosen id goes into the path, and the
        // editor reads it back through routeId.
        AccountItemsScreen(
            toEditAccountItem = { navController.navigate("${RootScreenDest.EDIT_ACCOUNT_ITEM}/$it") },
            openDrawer = openDrawer
        )
    }
}

@Composable
private fun editAccountItemContent(navController: NavHostController) {
    // On finish, the editor reopens the items list, replacing the old list entry so the edited
    // item appears.
    EditAccountItemScreen(
        accountItemId = navController.routeId(RootScreenDest.ACCOUNT_ITEM_ID),
        toAccountItems = { navController.reopen(RootScreenDest.ACCOUNT_ITEMS) }
    )
}

@Composable
private fun accountBookConfigContent(navController: NavHostController, drawerState: DrawerState, openDrawer: () -> Unit) {
    DrawerUi(navController = navController, state = drawerState) {
        AccountBookConfigScreen(openDrawer = openDrawer)
    }
}

@Composable
private fun backupContent(navController: NavHostController) {
    // The backup dialog has no drawer and closes by popping its own route.
    BackupDialog { navController.popBackStack() }
}

@Composable
private fun termOfServiceContent(navController: NavHostController) {
    // The page URL comes from string resources at composition time. Back pops this route rather
    // than reopening anything.
    AboutScreen(
        titleId = R.string.term_of_service,
        url = stringResource(R.string.term_of_service_url),
        backAction = { navController.popBackStack() }
    )
}

@Composable
private fun privacyPolicyContent(navController: NavHostController) {
    // This works like the terms page, with its own title and URL resources.
    AboutScreen(
        titleId = R.string.privacy_policy,
        url = stringResource(R.string.privacy_policy_url),
        backAction = { navController.popBackStack() }
    )
}
