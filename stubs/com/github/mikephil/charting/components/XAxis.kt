// Stand-in for MPAndroidChart's XAxis: no registry serves that library here.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

class XAxis {
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    var textColor: Int = Color.BLACK
}
