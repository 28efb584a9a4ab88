// Stand-in for Google Mobile Ads' AdSize: no registry serves that library here.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}
