package com.evvivan.chihiro.monthlyaccountbook

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: Robolectric creates the manifest's App, then MainActivity
 * starts, and what it shows is saved under target/screenshots/. With -Dstart.items and
 * -Dstart.records naming CSV files (the README's example), it first imports them on the app's CSV
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val imports = listOf("start.items" to R.string.account_item, "start.records" to R.string.account_book_record)
            .mapNotNull { (key, kindId) -> System.getProperty(key)?.let { File(it) to kindId } }
        imports.forEach { (csv, kindId) -> compose.importCsv(compose.activity, csv, kindId) }
        if (imports.isNotEmpty()) compose.openFromDrawer(R.string.dashboard)
        screenshot("dashboard")
        compose.onNodeWithContentDescription("menuIcon").performClick()
        screenshot("drawer")
    }

    private fun screenshot(name: String) {
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.path}")
    }
}
