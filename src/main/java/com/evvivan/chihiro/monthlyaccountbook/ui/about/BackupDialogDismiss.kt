package com.evvivan.chihiro.monthlyaccountbook.ui.about

// Runs the dismiss callback and ignores its result.
class BackupDialogDismiss(private val dismiss: () -> Boolean) : () -> Unit {
    override fun invoke() {
        // Keeps no state, so every invoke calls dismiss again.
        dismiss()
    }
}
