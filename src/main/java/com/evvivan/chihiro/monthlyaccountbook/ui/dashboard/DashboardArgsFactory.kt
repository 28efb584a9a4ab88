/*
 * Builds DashboardArgs in two ways. Inside composition, it reads the view model's state flows as
 * Compose state, so the screen recomposes when they change. Otherwise it returns fixed sample data
 * with no-op callbacks.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItem
import com.evvivan.chihiro.monthlyaccountbook.domain.AccountItemType
import com.github.mikephil.charting.data.Entry
import java.util.Calendar

object DashboardArgsFactory {
    /**
     * Must be called from a composable; each collectAsState subscribes and yields the current
     * value.
     */
    @Composable
    fun create(viewModel: DashboardViewModel, toEditAccountBookRecord: () -> Unit): DashboardArgs {
        return DashboardArgs(
            viewModel.visibleItems.collectAsState().value,
            viewModel.year.collectAsState().value,
            viewModel.years.collectAsState().value,
            toEditAccountBookRecord,
            viewModel::setYear,
        )
    }

    /**
     * Builds sample data: four items with 10, 20, 50 and 200 points, where y is the point index
     * squared, so point 3 gives 9.
     */
    fun create(): DashboardArgs {
        // All items share one calendar, so dates keep advancing: the first item covers days 1 to
        // 10 from now and the second covers days 11 to 30.
        val calendar = Calendar.getInstance()
        val items = listOf(10, 20, 50, 200).map { maxCount ->
            val entries = (1..maxCount).map {
                calendar.add(Calendar.DATE, 1)
                val date = calendar.time
                Entry(date.time.toFloat(), it.toFloat() * it.toFloat())
            }
            DashboardItem(
                entries,
                AccountItem(maxCount.toLong(), "title$maxCount", AccountItemType.ASSETS),
            )
        }

        // The selected year is blank, and the year list holds a blank entry plus two years.
        return DashboardArgs(items, "", listOf("", "2022", "2021"), {}, {})
    }
}
