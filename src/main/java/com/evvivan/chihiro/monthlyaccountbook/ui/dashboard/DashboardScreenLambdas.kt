/*
 * Defines the composable slot contents for the dashboard screen as top-level lambda values: the
 * app bar title, a list item, the floating action button icon, and a preview. The preview builds
 * the screen from factory-made arguments with a no-op drawer callback.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.ui.common.AdmobUiArgs

/**
 * The title uses `onPrimary`, so it expects to sit on a primary-coloured bar.
 */
val topAppBarTitle: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.dashboard), color = MaterialTheme.colorScheme.onPrimary
    )
}

/**
 * The list item is only a fixed 65 dp empty spacer and draws no content.
 */
val content: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(65.dp)) }

/**
 * The plus icon has an empty content description and 8 dp of padding inside the button.
 */
val floatActionButtonContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "",
        modifier = Modifier.padding(8.dp)
    )
}

/**
 * The preview passes an empty drawer callback, so tapping the drawer control does nothing there.
 */
val previews: @Composable () -> Unit = {
    DashboardScreen(
        args = DashboardArgsFactory.create(),
        admobUiArgs = AdmobUiArgs.create(),
        openDrawer = { },
    )
}
