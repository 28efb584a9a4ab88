package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evvivan.chihiro.monthlyaccountbook.R

/**
 * The RowScope receiver lets this be passed as a button's content.
 */
val OkButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.ok),
        color = MaterialTheme.colorScheme.primaryContainer,
    )
}
