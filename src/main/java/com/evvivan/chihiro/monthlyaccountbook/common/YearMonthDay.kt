package com.evvivan.chihiro.monthlyaccountbook.common

/**
 * A calendar date; month is 0-based (0-11), as Calendar and DatePickerDialog take it.
 */
data class YearMonthDay(val year: Int, val month: Int, val day: Int)
