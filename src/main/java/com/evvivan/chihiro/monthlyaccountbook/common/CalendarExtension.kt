package com.evvivan.chihiro.monthlyaccountbook.common

import java.util.Calendar
import java.util.Date

// get calendar instance
val Date.calendar: Calendar
    get() {
        // Each call builds a fresh Calendar in the default time zone.
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar
    }

// get yymmdd value
val Date.yymmdd: Date
    get() {
        val cal = Calendar.getInstance()
        // Month is 0-based, as Calendar.set expects, so passing monthValue straight through keeps
        // the same month.
        cal.set(this.yearValue, this.monthValue, this.dayValue, 0, 0, 0)
        // set() leaves the current millis from getInstance(), so without this, two calls for the
        // same day would differ.
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

// get yymmdd value in Long
val Date.yymmddTime: Long
    get() {
        val cal = Calendar.getInstance()
        cal.set(this.yearValue, this.monthValue, this.dayValue, 0, 0, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

// get year value
val Date.yearValue: Int
    get() = this.calendar.get(Calendar.YEAR)

// get month value (0-11)
val Date.monthValue: Int
    get() = this.calendar.get(Calendar.MONTH)

// get day value (1-31)
val Date.dayValue: Int
    get() = this.calendar.get(Calendar.DAY_OF_MONTH)

// get year month day value
val Date.yearMonthDay: YearMonthDay
    get() = YearMonthDay(this.yearValue, this.monthValue, this.dayValue)

// get hour value
val Date.hourValue: Int
    get() = this.calendar.get(Calendar.HOUR_OF_DAY)

// get minute value
val Date.minuteValue: Int
    get() = this.calendar.get(Calendar.MINUTE)

// get second value
val Date.secondValue: Int
    get() = this.calendar.get(Calendar.SECOND)

// get millisecond value
val Date.millisecondValue: Int
    get() = this.calendar.get(Calendar.MILLISECOND)

// get the recorded date string
val Date.recordDateStr: String
    get() = DateConverter.convert(this)
