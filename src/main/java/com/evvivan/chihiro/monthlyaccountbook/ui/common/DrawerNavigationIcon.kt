/*
 * Draws a menu icon button, tinted with the given color, that calls the supplied action on each
 * click.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun DrawerNavigationIcon(
    color: Color,
    action: () -> Unit
) {
    IconButton(onClick = { action() }) {
        // The content description is read out by accessibility services as is.
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = "menuIcon",
            tint = color
        )
    }
}
