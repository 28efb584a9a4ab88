/*
 * Builds the app's side navigation drawer with the Material 3 ModalNavigationDrawer, wrapping the
 * screen content that the caller passes in. DrawerUi owns the drawer state and coroutine scope and
 * hands two callbacks down to DrawerContent: one that closes the drawer and one that opens the
 * open-source licenses activity. DrawerContent lays out a fixed column of DrawerContentRow
 * entries; each tap either navigates the shared NavController to a RootScreenDest route or starts
 * the license activity, and then closes the drawer. Because swipe gestures are turned off, the
 * drawer opens only when some other code changes the DrawerState it is given.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.ui.RootScreenDest
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import kotlinx.coroutines.launch

/**
 * Hosts the drawer around content. The default DrawerState starts closed and is remembered across
 * recompositions, so a caller that wants to open the drawer from elsewhere, such as a top bar
 * button, must create the state itself and pass it in, because gestures are disabled.
 */
@Composable
fun DrawerUi(
    navController: NavHostController,
    state: DrawerState = rememberDrawerState(DrawerValue.Closed),
    content: @Composable () -> Unit
) {
    // DrawerState.close() is a suspend function, so the click callback launches it in this
    // composition-bound scope rather than calling it directly from the non-suspending lambda.
    val coroutineScope = rememberCoroutineScope()
    // Read during composition so that the license callback can start an activity and look up the
    // localized title string later, when it runs outside composition.
    val context = LocalContext.current

    // The close callback checks isOpen before launching, so a call while the drawer is already
    // closed does nothing. The license callback passes the localized licenses string as the
    // "title" extra of OssLicensesMenuActivity.
    ModalNavigationDrawer(
        drawerContent = {
            DrawerContent(
                navController = navController,
                closeDrawer = {
                    if (state.isOpen) {
                        coroutineScope.launch {
                            state.close()
                        }
                    }
                },
                startOssActivity = {
                    val intent = Intent(context, OssLicensesMenuActivity::class.java)
                    intent.putExtra("title", context.getString(R.string.licenses))
                    context.startActivity(intent)
                }
            )
        },
        modifier = Modifier.fillMaxSize(),
        drawerState = state,
        gesturesEnabled = false,
        content = content
    )
}

/**
 * The order of the calls below is the order of the rows on screen. Each row runs its action first
 * and closes the drawer second, so navigation starts before the close animation.
 */
@Composable
private fun DrawerContent(navController: NavController, closeDrawer: () -> Unit, startOssActivity: () -> Unit) {
    // Theme colors are read once here and reused for the background and for the divider.
    val backgroundColor = MaterialTheme.colorScheme.background
    val onBackGroundColor = MaterialTheme.colorScheme.onBackground
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This row and the three after it lead to the main account book screens, and each
        // navigates by a route constant from RootScreenDest.
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.DASHBOARD)
                closeDrawer()
            },
            iconPainter = painterResource(id = R.drawable.ic_baseline_auto_graph_24),
            text = stringResource(id = R.string.dashboard)
        )
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.ACCOUNT_BOOK_RECORD)
                closeDrawer()
            },
            iconPainter = painterResource(id = R.drawable.ic_baseline_attach_money_24),
            text = stringResource(id = R.string.account_book_records_per_account_item)
        )
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.ACCOUNT_ITEMS)
                closeDrawer()
            },
            iconPainter = rememberVectorPainter(image = Icons.Default.List),
            text = stringResource(id = R.string.account_items)
        )
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.ACCOUNT_BOOK_CONFIG)
                closeDrawer()
            },
            iconPainter = rememberVectorPainter(image = Icons.Default.Settings),
            text = stringResource(id = R.string.account_book_config)
        )
        // Separates the main screens above from the data-management and information entries below,
        // drawn in the onBackground color.
        Divider(modifier = Modifier.background(onBackGroundColor))
        // Backup, restore and CSV import are ordinary navigation destinations, handled the same
        // way as the screens above.
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.BACKUP)
                closeDrawer()
            },
            iconPainter = painterResource(id = R.drawable.ic_baseline_backup_24),
            text = stringResource(id = R.string.backup)
        )
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.RESTORE)
                closeDrawer()
            },
            iconPainter = painterResource(id = R.drawable.ic_baseline_restore_24),
            text = stringResource(id = R.string.restore)
        )
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.CSV_IMPORT)
                closeDrawer()
            },
            iconPainter = painterResource(id = R.drawable.ic_baseline_attach_file_24),
            text = stringResource(id = R.string.csv_import)
        )
        // The terms of service and privacy policy rows likewise navigate inside the app's own nav
        // graph.
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.TERM_OF_SERVICE)
                closeDrawer()
            },
            iconPainter = rememberVectorPainter(image = Icons.Default.Info),
            text = stringResource(id = R.string.term_of_service)
        )
        DrawerContentRow(
            clickAction = {
                navController.navigate(RootScreenDest.PRIVACY_POLICY)
                closeDrawer()
            },
            iconPainter = painterResource(id = R.drawable.ic_baseline_privacy_tip_24),
            text = stringResource(id = R.string.privacy_policy)
        )
        // The only row that does not navigate: it starts a separate activity and then still closes
        // the drawer, so the drawer is shut when the user returns.
        DrawerContentRow(
            clickAction = {
                startOssActivity()
                closeDrawer()
            },
            iconPainter = painterResource(id = R.drawable.ic_baseline_license_24dp),
            text = stringResource(id = R.string.licenses)
        )
    }
}

/**
 * Draws one drawer entry. The clickable modifier comes before fillMaxWidth, so the whole row width
 * responds to taps, not just the icon and label.
 */
@Composable
private fun DrawerContentRow(clickAction: () -> Unit, iconPainter: Painter, text: String) {
    val onBackGroundColor = MaterialTheme.colorScheme.onBackground
    Row(
        modifier = Modifier
            .clickable(onClick = clickAction)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The label text doubles as the icon's content description, so accessibility services
        // announce the same words the user sees. The icon is tinted to match the text color.
        Icon(
            painter = iconPainter,
            contentDescription = text,
            modifier = Modifier.padding(8.dp),
            tint = onBackGroundColor
        )
        // The text has the same 8dp padding as the icon, which keeps the two aligned along the top
        // of the row.
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            color = onBackGroundColor
        )
    }
}
