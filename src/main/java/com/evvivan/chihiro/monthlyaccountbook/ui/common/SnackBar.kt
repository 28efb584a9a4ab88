/*
 * Shows a message bar whose visibility lives in SnackBarArgs, together with a shared OK-button
 * label.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvivan.chihiro.monthlyaccountbook.R

/**
 * Kept as a top-level lambda so that any TextButton can use the same localized OK label and color.
 */
val OkButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.ok),
        color = MaterialTheme.colorScheme.primaryContainer,
    )
}

/**
 * Shows the message while args.visible is true; the OK button hides it.
 */
@Composable
fun SnackBar(args: SnackBarArgs) {
    if (args.visible) {
        // This bar has no duration or timeout of its own, so it stays on screen until visible
        // turns false.
        Snackbar(
            modifier = Modifier.padding(8.dp),
            action = { TextButton(onClick = { args.setVisible(false) }, content = OkButtonText) }
        ) {
            Text(args.message)
        }
    }
}
