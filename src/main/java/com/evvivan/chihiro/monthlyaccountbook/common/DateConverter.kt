package com.evvivan.chihiro.monthlyaccountbook.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Date Converter
object DateConverter {

    // record date sdf
    private val dateSdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    // convert Date to date string (year/month/day)
    fun convert(date: Date): String {
        return dateSdf.format(date)
    }

    // convert date string (format<year/month/day>) to time in millis at the start of that day
    fun convert(date: String): Long {
        // Unparseable text throws ParseException; the 0 fallback covers only a null result.
        return dateSdf.parse(date)?.yymmddTime ?: 0
    }
}
