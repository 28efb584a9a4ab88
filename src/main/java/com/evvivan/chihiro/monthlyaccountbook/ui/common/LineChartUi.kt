/*
 * Hosts a LineChart view from MPAndroidChart inside Compose and plots one line data set on it. The
 * axis labels, legend and value labels all take the theme's onBackground color, and the chart
 * description is hidden.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

@Composable
fun LineChartUi(
    modifier: Modifier = Modifier,
    lineDataSet: LineDataSet
) {
    // The color is read here during composition, because the factory lambda is not composable and
    // cannot read MaterialTheme.
    val labelColor = MaterialTheme.colorScheme.onBackground.toArgb()
    // The factory sets up the data and colors when the chart view is first created.
    AndroidView(
        factory = { context ->
            val lineData = LineData(lineDataSet)
            LineChart(context).apply {
                xAxis.apply {
                    valueFormatter = CustomValueFormatter()
                    textColor = labelColor
                }
                axisLeft.textColor = labelColor
                axisRight.textColor = labelColor
                legend.textColor = labelColor
                description.isEnabled = false
                // A View's minimum height is in pixels, not dp.
                minimumHeight = 250
                lineData.setValueTextColor(labelColor)
                data = lineData
                // This redraws the chart with the data that was just assigned.
                invalidate()
            }
        },
        modifier = modifier
    )
}
