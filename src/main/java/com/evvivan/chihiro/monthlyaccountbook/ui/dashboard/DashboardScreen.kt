/*
 * Builds the dashboard screen: a top bar with a drawer button, a year drop-down, one line chart
 * per dashboard item, a floating edit button and an ad banner at the bottom. The first
 * DashboardScreen gets a DashboardViewModel from a factory that calls DiModule. It turns that
 * model and the edit callback into DashboardArgs and hands off to the args-based overload, which
 * previews call directly with DashboardArgsFactory.create(). The drop-down's open flag is local
 * Compose state in DashboardContent, while the selected year and chart list come from args, and a
 * picked year goes back through args.setYear.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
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

import com.evvivan.chihiro.monthlyaccountbook.BuildConfig
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.di.DiModule
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUiArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DrawerNavigationIcon
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DropDownMenuAlignment
import com.evvivan.chihiro.monthlyaccountbook.ui.common.DropDownMenuUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.LineChartUi
import com.evvivan.chihiro.monthlyaccountbook.ui.theme.MonthlyAccountBookTheme
import com.github.mikephil.charting.data.LineDataSet

@Composable
fun DashboardScreen(
    model: DashboardViewModel = viewModel(
        factory = viewModelFactory {
            // The initializer runs only when the ViewModel store has no instance yet, so DiModule
            // is asked once per store owner, not on every recomposition.
            initializer {
                DiModule.providesDashboardViewModel()
            }
        }
    ),
    openDrawer: () -> Unit,
    toEditAccountBookRecord: () -> Unit,
) {
    DashboardScreen(
        args = DashboardArgsFactory.create(model, toEditAccountBookRecord),
        openDrawer = openDrawer
    )
}

/**
 * The default admobUiArgs reads LocalContext.current, so it is resolved inside composition;
 * previews pass AdmobUiArgs.create() instead.
 */
@Composable
fun DashboardScreen(
    args: DashboardArgs,
    openDrawer: () -> Unit,
    admobUiArgs: AdmobUiArgs = AdmobUiArgs.getInstance(LocalContext.current),
) {
    // The Scaffold's paddingValues are passed down as the content modifier so the list starts
    // below the top bar rather than under it.
    Scaffold(topBar = {
        SmallTopAppBar(
            title = { Text(BuildConfig.APPLICATION_ID) },
            modifier = Modifier.fillMaxWidth(),
            navigationIcon = {
                DrawerNavigationIcon(
                    color = MaterialTheme.colorScheme.onPrimary,
                    action = { openDrawer() },
                )
            },
            colors = TopAppBarDefaults.smallTopAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
            )
        )
    }) { paddingValues ->
        DashboardContent(
            modifier = Modifier.padding(paddingValues),
            args = args,
            admobUiArgs = admobUiArgs,
        )
    }
}

@Composable
fun DashboardContent(
    modifier: Modifier,
    args: DashboardArgs,
    admobUiArgs: AdmobUiArgs,
) {
    // remember keeps the flag across recompositions only while this composable stays in the
    // composition; the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // weight(1f) gives this Box all the height the Column has left after AdmobUi is measured,
        // so the banner stays at the bottom and the list scrolls above it.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                // getTitle returns each year unchanged, so the years in args are shown exactly as
                // given.
                item {
                    DropDownMenuUi(
                        title = args.year,
                        label = stringResource(R.string.year),
                        items = args.years,
                        expanded = expanded,
                        getTitle = { it },
                        setItem = { args.setYear(it) },
                        setExpanded = { expanded = it },
                        alignment = DropDownMenuAlignment.RIGHT,
                    )
                }
                // Each item is keyed by its hashCode so a chart stays tied to its item when the
                // list changes; the account title becomes the data set's label.
                items(
                    items = args.dashboardItems,
                    key = { it.hashCode() },
                ) { dashboardItem ->
                    LineChartUi(
                        modifier = Modifier
                            .height(250.dp)
                            .fillMaxWidth()
                            .padding(8.dp),
                        lineDataSet = LineDataSet(dashboardItem.entries, dashboardItem.account.title),
                    )
                }
                // 72dp equals the 56dp FloatingActionButton plus its 16dp padding, so the last
                // chart can scroll clear of the button.
                item {
                    Spacer(modifier = Modifier.height(72.dp))
                }
            }
            // Declared after the LazyColumn in the same Box, so it is drawn on top of the list at
            // the Box's bottom-end corner, above the banner.
            FloatingActionButton(
                onClick = { args.toEditAccountBookRecord() },
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd),
            ) {
                Icon(Icons.Default.Edit, contentDescription = "Edit")
            }
        }
        AdmobUi(args = admobUiArgs)
    }
}

@Preview
@Composable
private fun PreviewDashboardScreen() {
    DashboardScreen(
        args = DashboardArgsFactory.create(),
        openDrawer = {},
        admobUiArgs = AdmobUiArgs.create(),
    )
}

/**
 * Reuses the light preview inside a dark MonthlyAccountBookTheme, so both previews show the same
 * sample args.
 */
@Preview
@Composable
private fun PreviewDarkDashboardScreen() {
    MonthlyAccountBookTheme(darkTheme = true) {
        PreviewDashboardScreen()
    }
}
