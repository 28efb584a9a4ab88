/*
 * Draws the back-navigation control for record editing, tinted with the theme's onPrimary colour,
 * and runs ToDashboardAction with the same args when pressed.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.evvivan.chihiro.monthlyaccountbook.ui.common.BackNavigation

@Composable
fun EditAccountBookRecordNavigationIcon(args: EditAccountBookRecordArgs) {
    BackNavigation(
        MaterialTheme.colorScheme.onPrimary,
        ToDashboardAction(args),
    )
}
