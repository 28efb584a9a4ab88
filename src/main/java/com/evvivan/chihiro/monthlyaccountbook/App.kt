/*
 * Stores the running Application statically so any code can read App.context.
 */
package com.evvivan.chihiro.monthlyaccountbook

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

class App: Application() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var application: Application

        val context: Context
            get() = application.applicationContext
    }

    // when app starts
    override fun onCreate() {
        super.onCreate()
        // Set in onCreate; reading context before this throws, because application is lateinit.
        application = this
    }
}
