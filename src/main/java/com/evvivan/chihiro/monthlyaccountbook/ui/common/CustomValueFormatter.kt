/*
 * Turns chart axis values into "yyyy/MM/dd" date labels in the device's default locale.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomValueFormatter : ValueFormatter() {
    private val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    override fun getFormattedValue(value: Float): String {
        // The float is read as milliseconds since the epoch. The day shown follows
        // SimpleDateFormat's default time zone.
        val date = Date(value.toLong())
        return sdf.format(date)
    }
}
