// Stand-in for MPAndroidChart's LineChart: no registry serves that library here.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.TypedValue
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

/** Draws the data set as a blue polyline with its label, the x range and the y range. */
class LineChart(context: Context) : View(context) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    /**
     * The right axis is never drawn here, unlike MPAndroidChart, whose right axis is enabled and
     * labelled by default.
     */
    val axisRight = YAxis()
    val legend = Legend()
    /**
     * Kept but never drawn here, unlike MPAndroidChart, which draws an enabled description's text.
     */
    val description = Description()

    var data: LineData? = null
        set(value) {
            field = value
            invalidate()
        }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF2196F3.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = linePaint.color }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without data nothing is drawn here, unlike MPAndroidChart, which shows its no-data text.
        val dataSet = data?.dataSet ?: return
        val gap = 8f
        val lineHeight = textPaint.textSize + gap

        // Legend: the data set's label along the bottom edge.
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = legend.textColor
        canvas.drawText(dataSet.label, gap, height - gap, textPaint)

        val entries = dataSet.entries.sortedBy { it.x }
        if (entries.isEmpty()) return
        val minX = entries.first().x
        val maxX = entries.last().x
        val minY = entries.minOf { it.y }
        val maxY = entries.maxOf { it.y }
        val minYText = yLabel(minY)
        val maxYText = yLabel(maxY)

        // Plot area, leaving room for y labels on the left and x labels plus legend below.
        val left = maxOf(textPaint.measureText(minYText), textPaint.measureText(maxYText)) + 2 * gap
        val right = width - 2 * gap
        val top = lineHeight
        val bottom = height - 2 * lineHeight - gap
        if (right <= left || bottom <= top) return

        fun px(x: Float) = if (maxX > minX) left + (x - minX) / (maxX - minX) * (right - left) else (left + right) / 2
        fun py(y: Float) = if (maxY > minY) bottom - (y - minY) / (maxY - minY) * (bottom - top) else (top + bottom) / 2

        val path = Path()
        entries.forEachIndexed { i, e ->
            if (i == 0) path.moveTo(px(e.x), py(e.y)) else path.lineTo(px(e.x), py(e.y))
        }
        canvas.drawPath(path, linePaint)
        entries.forEach { canvas.drawCircle(px(it.x), py(it.y), 6f, pointPaint) }

        // X axis: first and last x values, formatted.
        textPaint.color = xAxis.textColor
        val xBaseline = bottom + lineHeight
        if (maxX > minX) {
            canvas.drawText(xAxis.valueFormatter.getFormattedValue(minX), left, xBaseline, textPaint)
            textPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(xAxis.valueFormatter.getFormattedValue(maxX), right, xBaseline, textPaint)
        } else {
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(xAxis.valueFormatter.getFormattedValue(minX), px(minX), xBaseline, textPaint)
        }

        // Left axis: max at the top of the plot, min at the bottom.
        textPaint.textAlign = Paint.Align.RIGHT
        textPaint.color = axisLeft.textColor
        val half = textPaint.textSize / 2
        canvas.drawText(maxYText, left - gap, py(maxY) + half, textPaint)
        if (maxY > minY) canvas.drawText(minYText, left - gap, py(minY) + half, textPaint)
    }

    private fun yLabel(value: Float): String =
        if (value % 1f == 0f) value.toLong().toString() else value.toString()
}
