package com.evvivan.chihiro.monthlyaccountbook.ui.common

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun DatePickerUi(
    args: DatePickerUiArgs
) {
    val context = LocalContext.current
    // The month is passed straight to the dialog, so it must be zero-based.
    val dialog = DatePickerDialog(
        context,
        { _: DatePicker, year: Int, month: Int, day: Int ->
            args.setDate(year, month, day)
        },
        args.yearMonthDay.year,
        args.yearMonthDay.month,
        args.yearMonthDay.day
    )
    // Keyed on Unit, so it collects once per composition lifetime; true shows, false dismisses.
    LaunchedEffect(Unit) {
        args.showDatePickerEvent
            .collect { onOff ->
                if (onOff) {
                    dialog.show()
                } else {
                    dialog.dismiss()
                }
            }
    }
}
