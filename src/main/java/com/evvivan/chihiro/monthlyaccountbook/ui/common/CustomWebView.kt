/*
 * Embeds an Android WebView in Compose and points it at the given URL.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CustomWebView(
    url: String,
    modifier: Modifier = Modifier.fillMaxSize(),
) {
    // The WebView is created once, and that same instance is reused across recompositions.
    AndroidView(
        factory = { context ->
            WebView(context)
        },
        modifier = modifier,
        update = { webView ->
            webView.loadUrl(url)
        },
    )
}
