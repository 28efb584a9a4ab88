/*
 * Bundles the date the picker opens on, a show-or-dismiss event flow and the chosen-date callback.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import com.evvivan.chihiro.monthlyaccountbook.common.YearMonthDay
import kotlinx.coroutines.flow.Flow

data class DatePickerUiArgs(
    val yearMonthDay: YearMonthDay,
    val showDatePickerEvent: Flow<Boolean>,
    val setDate: (year: Int, month: Int, day: Int) -> Unit
)
