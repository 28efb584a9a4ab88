/*
 * Loads all account books once at creation, converts them to dashboard items and publishes them
 * through visibleItems, along with a year list headed by an empty string. setYear filters the
 * cached items from the chosen year onward, and the empty string means no filter.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvivan.chihiro.monthlyaccountbook.common.yearValue
import com.evvivan.chihiro.monthlyaccountbook.usecase.accountBook.GetAccountBooksOrderByRecordTime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class DashboardViewModel(
    private val getAccountBooks: GetAccountBooksOrderByRecordTime,
    private val converter: DashboardItemsConverter,
) : ViewModel() {
    /**
     * Unfiltered items; each setYear call filters from these, not from an earlier result.
     */
    val items = mutableListOf<DashboardItem>()
    val visibleItems = MutableStateFlow<List<DashboardItem>>(emptyList())

    val year = MutableStateFlow("")
    val years = MutableStateFlow(listOf(""))

    // Failures while loading are ignored.
    private val handler = CoroutineExceptionHandler { _, _ ->

    }

    init {
        // Only the loading runs on IO; the lists are filled on the main thread, where setYear
        // reads them.
        viewModelScope.launch(handler) {
            val accountBooks = withContext(Dispatchers.IO) {
                getAccountBooks(GetAccountBooksOrderByRecordTime.Req()).accountBooks
            }

            // Appends to the existing list, so the leading "" stays first; records in 2022, 2023
            // and 2023 give ["", "2023", "2022"].
            years.value = years.value
                .toMutableList()
                .apply {
                    addAll(
                        accountBooks.map { it.recordDate.yearValue.toString() }
                            .distinct().sortedDescending()
                    )
                }
            items.addAll(converter.convert(accountBooks))
            visibleItems.value = items
        }
    }

    fun setYear(year: String) {
        this.year.value = year
        visibleItems.value = when (year.isEmpty()) {
            true -> items
            false -> {
                // Non-numeric text throws NumberFormatException.
                val selectedYear = year.toInt()
                items.map {
                    // Keeps entries from the selected year or later: with entries in 2021, 2022
                    // and 2023, "2022" keeps the last two; each item keeps its account even if no
                    // entries remain.
                    DashboardItem(it.entries.filter { entry ->
                        selectedYear <= entry.x.getDateYear()
                    }, it.account)
                }
            }
        }
    }
}

/**
 * Reads the Float as epoch milliseconds; the year follows the default time zone.
 */
internal fun Float.getDateYear(): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = toLong()
    return calendar.get(Calendar.YEAR)
}
