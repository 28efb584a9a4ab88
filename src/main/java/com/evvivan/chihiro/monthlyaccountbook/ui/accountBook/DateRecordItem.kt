/*
 * Shows the record's date as a full-width clickable row, with a calendar icon and the formatted
 * date aligned to the end. Tapping the row runs ShowDatePickerAction, which asks args to show the
 * date picker.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.common.recordDateStr

@Composable
fun LazyItemScope.EditAccountBookRecordTopItem(args: EditAccountBookRecordArgs) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
            .clickable(
                onClick = ShowDatePickerAction(args)
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services skip the icon, and the date text
        // carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_baseline_edit_calendar_24),
            tint = MaterialTheme.colorScheme.primary,
            contentDescription = null
        )
        // recordDateStr formats recordDate for display.
        Text(
            text = args.recordDate.recordDateStr,
            modifier = Modifier.wrapContentWidth()
        )
    }
}
