/*
 * A zero-argument callback that calls args.saveAccountBook each time it is invoked.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

class SaveAccountBookAction(private val args: EditAccountBookRecordArgs) : () -> Unit {
    override fun invoke() = args.saveAccountBook()
}
