// Stand-in for MPAndroidChart's Legend: no registry serves that library here.
package com.github.mikephil.charting.components

import android.graphics.Color

class Legend {
    var textColor: Int = Color.BLACK
}
