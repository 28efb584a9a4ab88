/*
 * A zero-argument callback that calls args.deleteAccountBook each time it is invoked.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

class DeleteAccountBookAction(private val args: EditAccountBookRecordArgs) : () -> Unit {
    override fun invoke() = args.deleteAccountBook()
}
