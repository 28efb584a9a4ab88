/*
 * Draws a back-arrow icon button tinted with the caller's color, and passes each tap to
 * backAction.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun BackNavigation(
    color: Color,
    backAction: () -> Unit,
) {
    // The button does no navigation itself. The caller's lambda decides what "back" means.
    IconButton(
        onClick = {
            backAction()
        },
    ) {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = null,
            tint = color,
        )
    }
}
