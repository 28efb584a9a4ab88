/*
 * Hosts the whole Compose UI: on creation the activity sets a themed, full-screen surface whose
 * content is RootScreen.
 */
package com.evvivan.chihiro.monthlyaccountbook

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.evvivan.chihiro.monthlyaccountbook.ui.RootScreen
import com.evvivan.chihiro.monthlyaccountbook.ui.theme.MonthlyAccountBookTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called first, as Android requires activities to call super.onCreate.
        super.onCreate(savedInstanceState)
        setContent {
            // Wrapping in the theme first lets the Surface read
            // MaterialTheme.colorScheme.background from it.
            MonthlyAccountBookTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // RootScreen is the sole content drawn inside the surface.
                    RootScreen()
                }
            }
        }
    }
}
