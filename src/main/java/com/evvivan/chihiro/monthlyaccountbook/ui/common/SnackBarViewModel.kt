/*
 * Keeps snackbar state in mutable flows and exposes them through SnackBarDelegate.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import kotlinx.coroutines.flow.MutableStateFlow

class SnackBarViewModel : SnackBarDelegate {
    override val visible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val message: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Setting a message always makes the snackbar visible. Hiding it with setVisible(false) leaves
     * the message unchanged.
     */
    fun setMessage(message: String) {
        this.visible.value = true
        this.message.value = message
    }

    override fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }
}
