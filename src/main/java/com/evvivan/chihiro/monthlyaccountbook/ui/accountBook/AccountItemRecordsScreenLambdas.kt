/*
 * Holds a composable lambda that shows the records-per-account-item string in the theme's
 * onPrimary color.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evvivan.chihiro.monthlyaccountbook.R

/**
 * Stored as a value of function type, so it can be passed straight to a composable slot parameter.
 */
@Suppress("FunctionName")
internal val recordsPerAccountItemLabel: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.account_book_records_per_account_item),
        color = MaterialTheme.colorScheme.onPrimary
    )
}
