/*
 * Draws the row of action buttons at the end of a lazy list: one runs DeleteAccountBookAction and
 * the other SaveAccountBookAction, both built from the same args.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.accountBook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.EditAccountBookRecordBottomItem(args: EditAccountBookRecordArgs) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weighted spacer takes all leftover width, which pushes both buttons to the right
        // edge even though the arrangement is Start.
        Spacer(Modifier.weight(1F))
        Button(
            onClick = DeleteAccountBookAction(args),
            modifier = Modifier.padding(8.dp)
        ) {
            Text("削除する")
        }
        // Save comes after delete, so it sits rightmost.
        Button(
            onClick = SaveAccountBookAction(args),
            modifier = Modifier.padding(8.dp)
        ) {
            Text("保存する")
        }
    }
}
