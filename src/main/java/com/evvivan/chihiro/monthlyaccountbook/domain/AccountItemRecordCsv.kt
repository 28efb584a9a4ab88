/*
 * Binds a CSV row holding an account item title, an amount and a date string, and exposes that
 * date as a Long through DateConverter.
 */
package com.evvivan.chihiro.monthlyaccountbook.domain

import com.evvivan.chihiro.monthlyaccountbook.common.DateConverter
import com.opencsv.bean.CsvBindByName
import java.math.BigDecimal

data class AccountItemRecordCsv(
    @CsvBindByName(column = "title", locale = "String", required = true)
    val title: String = "",
    @CsvBindByName(column = "record", locale = "BigDecimal", required = true)
    val record: BigDecimal = BigDecimal(0),
    @CsvBindByName(column = "recordDate", locale = "String", required = true)
    val recordDate: String = ""
) {
    /**
     * Recomputed from recordDate on every read rather than stored.
     */
    val recordTime: Long
        get() = DateConverter.convert(recordDate)
}
