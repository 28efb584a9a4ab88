package com.evvivan.chihiro.monthlyaccountbook.ui.common

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun DatePickerUi(
    args: DatePickerUiArgs
) {
    val context = LocalContext.current
    val currentArgs by rememberUpdatedState(args)
    // The month is passed straight to the dialog, so it must be zero-based. A new date builds a
    // new dialog; the callback always reaches the latest args.
    val dialog = remember(args.yearMonthDay) {
        DatePickerDialog(
            context,
            { _: DatePicker, year: Int, month: Int, day: Int ->
                currentArgs.setDate(year, month, day)
            },
            args.yearMonthDay.year,
            args.yearMonthDay.month,
            args.yearMonthDay.day
        )
    }
    // Keyed on the dialog, so events reach the one built for the current date; true shows, false
    // dismisses.
    LaunchedEffect(dialog) {
        args.showDatePickerEvent
            .collect { onOff ->
                if (onOff) {
                    dialog.show()
                } else {
                    dialog.dismiss()
                }
            }
    }
    // A dialog still showing when it is replaced or the screen leaves is closed with it.
    DisposableEffect(dialog) {
        onDispose { dialog.dismiss() }
    }
}
