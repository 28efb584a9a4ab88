package com.evvivan.chihiro.monthlyaccountbook.ui.common

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads string resources for classes that hold no Context of their own.
 */
class ResourcesHelper(private val context: Context) {
    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
}
