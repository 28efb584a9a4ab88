/*
 * Builds SnackBarArgs for composables. One overload reads a delegate's flows as Compose state. The
 * other returns fixed values.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

object SnackBarArgsFactory {
    @Composable
    fun create(
        snackBarDelegate: SnackBarDelegate
    ): SnackBarArgs {
        // collectAsState recomposes the caller whenever either flow emits.
        val visible = snackBarDelegate.visible.collectAsState().value
        val message = snackBarDelegate.message.collectAsState().value
        return SnackBarArgs(
            visible = visible,
            message = message,
            setVisible = snackBarDelegate::setVisible
        )
    }

    @Composable
    fun create(
    ): SnackBarArgs {
        // A visible fixed message repeated five times, with a setter that does nothing.
        return SnackBarArgs(
            visible = true,
            message = "Failed to save".repeat(5),
            setVisible = {}
        )
    }
}
