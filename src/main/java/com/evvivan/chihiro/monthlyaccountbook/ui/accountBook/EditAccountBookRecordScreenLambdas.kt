/*
 * Composable lambdas for the edit-record screen: a title text, and delete and save icons with 8dp
 * padding.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvivan.chihiro.monthlyaccountbook.R

/**
 * onPrimary is the Material color meant for content drawn on the primary color.
 */
@Suppress("FunctionName")
internal val EditAccountBookRecordTitle:  @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.edit_account_book_record),
        color = MaterialTheme.colorScheme.onPrimary
    )
}

/**
 * The RowScope receiver means it can only be called from Row-scoped content; a null
 * contentDescription gives accessibility services nothing to announce, and without a tint the icon
 * uses the ambient content color.
 */
@Suppress("FunctionName")
internal val deleteIcon: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.Delete,
        contentDescription = null,
        modifier = Modifier.padding(8.dp)
    )
}

/**
 * Unlike the delete icon, this sets its tint to onPrimary, and it draws an app drawable resource
 * instead of a built-in Icons vector.
 */
@Suppress("FunctionName")
internal val saveIcon: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(id = R.drawable.ic_baseline_save_24),
        contentDescription = null,
        modifier = Modifier.padding(8.dp),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
