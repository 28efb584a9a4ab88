// Stand-in for Google Play Services' OssLicensesMenuActivity: no registry serves that library here.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Shows only the title passed in the "title" extra; it lists no licences. */
class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleText = intent.getStringExtra("title")
        title = titleText
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            text = titleText
            setPadding(padding, padding, padding, padding)
        })
    }
}
