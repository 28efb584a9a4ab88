// Stand-in for MPAndroidChart's YAxis: no registry serves that library here.
package com.github.mikephil.charting.components

import android.graphics.Color

class YAxis {
    var textColor: Int = Color.BLACK
}
