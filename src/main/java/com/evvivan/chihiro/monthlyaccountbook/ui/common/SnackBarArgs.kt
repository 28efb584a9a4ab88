/*
 * Snackbar visibility and message, with a callback that changes visibility.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

data class SnackBarArgs(
    val visible: Boolean,
    val message: String,
    val setVisible: (visible: Boolean) -> Unit
)
