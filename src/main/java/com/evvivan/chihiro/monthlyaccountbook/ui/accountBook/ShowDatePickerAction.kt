/*
 * A callback that calls args.setShowDatePicker(true) each time it is invoked.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

class ShowDatePickerAction(private val args: EditAccountBookRecordArgs) : () -> Unit {
    override fun invoke() = args.setShowDatePicker(true)
}
