// Stand-in for Google Mobile Ads' AdView: no registry serves that library here.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

/** An empty view: it loads no ad, makes no network call and takes no space. */
class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String = ""

    fun loadAd(request: AdRequest) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec))
    }
}
