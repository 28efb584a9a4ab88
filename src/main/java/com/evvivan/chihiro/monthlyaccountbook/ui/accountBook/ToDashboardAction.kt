/*
 * A callback that calls args.toDashboardUi when invoked, for example by back navigation.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

class ToDashboardAction(private val args: EditAccountBookRecordArgs) : () -> Unit {
    override fun invoke() = args.toDashboardUi()
}
