/*
 * Builds a full-height page that pairs a web view with an ad banner beneath it, inside a Scaffold
 * whose top bar uses the theme's primary colour with onPrimary title text and back icon.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.about

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUi
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUiArgs
import com.evvivan.chihiro.monthlyaccountbook.ui.common.BackNavigation
import com.evvivan.chihiro.monthlyaccountbook.ui.common.CustomWebView

/**
 * Shows the page at url under an app bar titled from titleId, and the back icon calls backAction.
 * admobUiArgs defaults to one obtained from the current context.
 */
@Composable
fun AboutScreen(
    @StringRes titleId: Int,
    url: String,
    backAction: () -> Unit,
    admobUiArgs: AdmobUiArgs = AdmobUiArgs.getInstance(LocalContext.current)
) {
    // Scaffold hands the space taken by the top bar to the content lambda as paddingValues; the
    // content must apply it, or the web view would start underneath the app bar.
    Scaffold(
        topBar = {
            SmallTopAppBar(
                title = {
                    Text(text = stringResource(id = titleId),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                },
                navigationIcon = { BackNavigation(MaterialTheme.colorScheme.onPrimary, backAction) },
                colors = TopAppBarDefaults.smallTopAppBarColors(containerColor = MaterialTheme.colorScheme.primary)
            )
        }
    ) { paddingValues ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // weight(1F) makes Column measure the ad first and give the web view all the height
            // left over, so the ad stays at the bottom however tall the page is; the scaffold
            // padding goes on first, then an extra 8dp on the sides and bottom.
            CustomWebView(
                url,
                Modifier
                    .weight(1F)
                    .padding(paddingValues)
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                    .fillMaxWidth()
            )
            AdmobUi(args = admobUiArgs)
        }
    }
}
