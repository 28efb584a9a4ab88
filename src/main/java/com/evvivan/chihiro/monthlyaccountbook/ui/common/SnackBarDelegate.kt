/*
 * Exposes snackbar state as read-only flows, with a single setter for visibility.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import kotlinx.coroutines.flow.StateFlow

interface SnackBarDelegate {
    val visible: StateFlow<Boolean>
    val message: StateFlow<String>
    fun setVisible(visible: Boolean)
}
