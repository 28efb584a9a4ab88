// Stand-in for MPAndroidChart's ValueFormatter: no registry serves that library here.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
