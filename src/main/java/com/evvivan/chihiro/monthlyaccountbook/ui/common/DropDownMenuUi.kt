/*
 * Draws a selector whose header is a read-only text field with an arrow icon, and whose option
 * list slides open beneath it. The composable keeps no state of its own. The caller passes in the
 * shown title and the expanded flag, and receives changes through the setExpanded and setItem
 * callbacks. Tapping the header asks for the flag to flip, and tapping an option reports that item
 * and then asks for the list to close. A preview renders the open list with ten sample strings.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Every option's text comes from getTitle, so T can be any type. With an empty items list, the
 * open state shows no rows under the header.
 */
@Composable
fun <T> DropDownMenuUi(
    modifier: Modifier = Modifier.fillMaxWidth(),
    title: String,
    label: String,
    items: List<T>,
    expanded: Boolean,
    getTitle: (T) -> String,
    setItem: (T) -> Unit,
    setExpanded: (Boolean) -> Unit,
    alignment: DropDownMenuAlignment,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For RIGHT, a weighted spacer before the header takes the leftover row width and
            // pushes the header to the right. The spacer after it does the same toward the left
            // for LEFT, and CENTER adds neither.
            if (alignment == DropDownMenuAlignment.RIGHT) {
                Spacer(Modifier.weight(1f))
            }
            // CenterEnd lays the icon, drawn after the field, over the field's right end.
            Box(modifier = Modifier, contentAlignment = Alignment.CenterEnd) {
                // Only CENTER stretches the field across the width; other alignments keep it at
                // its own width so a spacer can move it.
                val clickModifier = if (alignment == DropDownMenuAlignment.CENTER) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier.wrapContentWidth()
                }

                // The field is disabled, so it takes no focus or typing, and onValueChange does
                // nothing because the text always comes from title. The disabled text and label
                // colors are set to onSurface and onSurfaceVariant.
                TextField(
                    value = title,
                    onValueChange = {},
                    modifier = clickModifier.clickable {
                        // Sends back the negation of the current flag. The change shows only once
                        // the caller passes the new value in as expanded.
                        setExpanded(!expanded)
                    },
                    enabled = false,
                    label = { Text(label) },
                    colors = TextFieldDefaults.textFieldColors(
                        disabledTextColor = MaterialTheme.colorScheme.onSurface,
                        disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                )
                // A 180-degree turn points the arrow up while open. A 360-degree turn is a full
                // circle, so the closed arrow looks unrotated.
                Icon(
                    modifier = Modifier
                        .padding(8.dp)
                        .rotate(if (expanded) 180F else 360F),
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                )
            }
            if (alignment == DropDownMenuAlignment.LEFT) {
                Spacer(Modifier.weight(1f))
            }
        }
        AnimatedVisibility(visible = expanded) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each row reports its item first and then asks for the list to close.
                items.forEach { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { setItem(item); setExpanded(false) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This 30dp lead-in matches the divider's start padding, so the rows and
                        // dividers line up.
                        Spacer(Modifier.width(30.dp))
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .background(MaterialTheme.colorScheme.surfaceVariant),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = getTitle(item),
                                modifier = Modifier.padding(8.dp)
                            )
                        }
                    }
                    Divider(
                        modifier = Modifier
                            .padding(start = 30.dp)
                            .background(MaterialTheme.colorScheme.onSurfaceVariant),
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewDropDownMenuUi() {
    val modifier = Modifier.fillMaxWidth()
    // Builds the strings test1 to test10. Since T is String here, getTitle returns each item as
    // is, and expanded is true so the list shows.
    val items = (1..10).map { item -> "test$item" }
    DropDownMenuUi(
        modifier = modifier,
        title = "test",
        label = "label",
        items = items,
        expanded = true,
        getTitle = { items -> items },
        setItem = {},
        setExpanded = {},
        alignment = DropDownMenuAlignment.CENTER
    )
}
