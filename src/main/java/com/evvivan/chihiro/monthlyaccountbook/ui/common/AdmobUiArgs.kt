/*
 * Holds the banner settings read by AdmobUi. The companion offers a cached, visible instance and a
 * hidden instance that makes AdmobUi render nothing.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import android.content.Context
import com.evvivan.chihiro.monthlyaccountbook.R
import com.google.android.gms.ads.AdSize

data class AdmobUiArgs(
    val isVisible: Boolean = true,
    val adSize: AdSize = AdSize.BANNER,
    val adUnitId: String = "",
) {

    companion object {
        private var instance: AdmobUiArgs? = null

        fun getInstance(context: Context): AdmobUiArgs {
            // The first call reads the unit id from resources and caches the result. Every later
            // call returns that same object, whatever context is passed in.
            return instance ?: synchronized(this) {
                instance ?: AdmobUiArgs(
                    adUnitId = context.getString(R.string.banner_ad_unit_id)
                ).also { instance = it }
            }
        }

        /**
         * This returns a new object on each call and is never cached.
         */
        fun create(): AdmobUiArgs = AdmobUiArgs(isVisible = false, adSize = AdSize(0, 0), adUnitId = "")
    }
}
