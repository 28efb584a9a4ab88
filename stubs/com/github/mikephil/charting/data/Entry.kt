// Stand-in for MPAndroidChart's Entry: no registry serves that library here.
package com.github.mikephil.charting.data

class Entry(var x: Float, var y: Float)
