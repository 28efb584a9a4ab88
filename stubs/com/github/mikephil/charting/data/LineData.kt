// Stand-in for MPAndroidChart's LineData: no registry serves that library here.
package com.github.mikephil.charting.data

import android.graphics.Color

class LineData(val dataSet: LineDataSet) {
    var valueColor: Int = Color.BLACK
        private set

    fun setValueTextColor(color: Int) {
        valueColor = color
    }
}
