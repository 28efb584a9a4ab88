/*
 * Shows a banner ad in a Compose layout by embedding a classic AdView. Its size, unit id and
 * visibility come from AdmobUiArgs, which by default is the shared instance built from the app's
 * string resource.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

@Composable
fun AdmobUi(
    modifier: Modifier = Modifier.fillMaxWidth(),
    args: AdmobUiArgs = AdmobUiArgs.getInstance(LocalContext.current),
) {
    // When isVisible is false nothing is composed, so no AdView is created and no ad request is
    // made.
    if (args.isVisible) {
        // The factory runs only once, when the view is first created. Later recompositions with
        // different args do not change the existing AdView, because there is no update block.
        AndroidView(
            factory = { context ->
                AdView(context).apply {
                    adSize = args.adSize
                    adUnitId = args.adUnitId
                    // The size and unit id are set before this line because the ad loads with
                    // whatever values the view holds at that point.
                    loadAd(AdRequest.Builder().build())
                }
            },
            modifier = modifier,
        )
    }
}
