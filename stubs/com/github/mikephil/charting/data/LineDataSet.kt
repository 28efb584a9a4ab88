// Stand-in for MPAndroidChart's LineDataSet: no registry serves that library here.
package com.github.mikephil.charting.data

class LineDataSet(val entries: List<Entry>, val label: String)
