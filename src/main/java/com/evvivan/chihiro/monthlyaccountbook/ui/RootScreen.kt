package com.evvivan.chihiro.monthlyaccountbook.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.evvivan.chihiro.monthlyaccountbook.ui.about.CsvImportScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.about.RestoreDialog
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DrawerUi
import com.evvivan.chihiro.monthlyaccountbook.ui.dashboard.DashboardScreen
import kotlinx.coroutines.launch

@Composable
fun RootScreen() {
    val navController = rememberNavController()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    RootScreen(navController = navController, drawerState = drawerState) {
        // The drawer is opened only when it is fully closed, so repeated taps while it is open do
        // not start another open animation.
        if (drawerState.isClosed) {
            // open() is a suspending animation, so it needs a coroutine scope that lives as long
            // as this composable.
            scope.launch {
                drawerState.open()
            }
        }
    }
}

@Composable
fun RootScreen(navController: NavHostController, drawerState: DrawerState, openDrawer: () -> Unit) {
    NavHost(
        navController = navController,
        startDestination = "dashboard",
    ) {
        composable("dashboard") {
            DrawerUi(navController = navController, drawerState = drawerState) {
                // A new record is opened with -1 as its accountBookId, which still has to parse as
                // an Int for the route to match.
                DashboardScreen(openDrawer = openDrawer, onNewRecord = { navController.navigate("editAccountBookRecord/-1") })
            }
        }
        composable(
            "editAccountBookRecord/{accountBookId}",
            arguments = listOf(
                navArgument("accountBookId") {
                    // The segment must parse as an Int; a navigate() call with a non-integer value
                    // matches no destination here.
                    type = NavType.IntType
                }
            ),
        ) {
            editAccountBookRecordContent(navController = navController, drawerState = drawerState)
        }
        composable(
            route = "accountBookRecord"
        ) {
            accountBookRecordContent(navController = navController, drawerState = drawerState) { openDrawer() }
        }
        composable(
            route = "accountItems"
        ) {
            accountItemsContent(navController = navController, drawerState = drawerState) { openDrawer() }
        }
        composable(
            route = "editAccountItem/{accountItemId}",
            arguments = listOf(
                navArgument("accountItemId") {
                    type = NavType.IntType
                }
            )
        ) {
            editAccountItemContent(navController = navController)
        }
        composable(
            route = "AccountBookConfig"
        ) {
            accountBookConfigContent(navController = navController, drawerState = drawerState) { openDrawer() }
        }
        composable("backup") {
            backupContent(navController = navController)
        }
        composable("restore") {
            RestoreDialog {
                // Closing the dialog pops it, returning to whichever screen opened it.
                navController.popBackStack()
            }
        }
        composable("csvImport") {
            DrawerUi(navController = navController, drawerState = drawerState) {
                CsvImportScreen(openDrawer = openDrawer)
            }
        }
        composable("termOfService") {
            termOfServiceContent(navController = navController)
        }
        composable("privacyPolicy") {
            privacyPolicyContent(navController = navController)
        }
    }
}
