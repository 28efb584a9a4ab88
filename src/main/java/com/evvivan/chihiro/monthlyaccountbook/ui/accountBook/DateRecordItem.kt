package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.evvivan.chihiro.monthlyaccountbook.R
import com.evvivan.chihiro.monthlyaccountbook.common.recordDateStr

/**
 * List row for the record date. Tapping anywhere in the row, not just the icon, opens the date
 * picker.
 */
@Composable
fun LazyItemScope.EditAccountBookRecordTopItem(args: EditAccountBookRecordArgs) {
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .padding(8.dp)
            .clickable(
                onClick = ShowDatePickerAction(args)
            ),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(R.drawable.ic_baseline_edit_calendar_24),
            tint = androidx.compose.material3.MaterialTheme.colorScheme.primary,
            contentDescription = null
        )
        androidx.compose.material3.Text(
            text = args.recordDate.recordDateStr,
            modifier = androidx.compose.ui.Modifier.wrapContentWidth()
        )
    }
}
