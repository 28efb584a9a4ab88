package com.evvivan.chihiro.monthlyaccountbook.ui.dashboard

import java.util.Calendar

/**
 * Treats the value as epoch milliseconds; the year uses the default time zone.
 */
internal fun Float.getDateYear(): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = toLong()
    return calendar.get(Calendar.YEAR)
}
