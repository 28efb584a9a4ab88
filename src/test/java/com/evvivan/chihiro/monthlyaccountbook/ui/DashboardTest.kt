/*
 * Seeds two items and four month-end records through Storage before the app starts. It then reads
 * the LineChart views' data to check the net asset, total and per-item series, and checks that
 * picking a year narrows them.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evvivan.chihiro.monthlyaccountbook.FreshStart
import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.Storage
import com.evvivan.chihiro.monthlyaccountbook.await
import com.evvivan.chihiro.monthlyaccountbook.launchApp
import com.evvivan.chihiro.monthlyaccountbook.string
import com.evvivan.chihiro.monthlyaccountbook.views
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class DashboardTest {
    /**
     * Order 0 resets the database before the compose rule starts.
     */
    @get:Rule(order = 0)
    val fresh = FreshStart()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun showsAChartPerItemAndForTheTotalsFilteredByYear() {
        Storage().run {
            importItems("Cash,ASSETS", "Loan,LIABILITIES")
            importRecords("Cash,100,2023/12/31", "Loan,40,2023/12/31", "Cash,120,2024/01/31", "Loan,30,2024/01/31")
        }
        val activity = launchApp()
        // Keyed by each chart's dataset label, so two charts sharing a label would collapse into
        // one entry.
        fun charts() = activity.views<LineChart>().associate { chart ->
            chart.data!!.dataSet.let { it.label to it.entries.map { entry -> entry.y } }
        }
        compose.await { charts().size == 5 }
        // Net asset is assets minus liabilities for each date: 100 - 40 = 60 and 120 - 30 = 90.
        assertEquals(mapOf(
            string(R.string.net_asset) to listOf(60f, 90f),
            string(R.string.total_assets) to listOf(100f, 120f),
            string(R.string.total_liabilities) to listOf(40f, 30f),
            "Cash" to listOf(100f, 120f),
            "Loan" to listOf(40f, 30f),
        ), charts())

        compose.onNodeWithText(string(R.string.year)).performClick()
        compose.onNodeWithText("2024").performClick()
        compose.await { charts().values.all { it.size == 1 } }
        // Only the 2024/01/31 values remain, in view order: net 120 - 30 = 90, then assets,
        // liabilities, Cash and Loan.
        assertEquals(listOf(90f, 120f, 30f, 120f, 30f), charts().values.flatten())
    }
}
