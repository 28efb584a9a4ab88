/*
 * Shrinks a Text's font size until its last line is no longer cut off with an ellipsis. Each
 * layout pass checks the last line, and if it is ellipsized it multiplies the remembered size by
 * 0.9. Changing that state triggers recomposition and a new layout, so shrinking repeats until the
 * text fits. When the string changes, the size first resets to the target.
 */
package com.evvivan.chihiro.monthlyaccountbook.ui.common

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Scale per shrinking step: 20sp becomes 18sp, then 16.2sp.
 */
private const val TEXT_SCALE_REDUCTION_INTERVAL = 0.9f

/**
 * 最終行が省略表示されている間、文字サイズを縮小して収める
 */
@Composable
fun ResponsiveText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle = LocalTextStyle.current,
    targetTextSizeHeight: TextUnit = textStyle.fontSize,
    maxLines: Int = 1,
) {
    // Starts at the target size and only shrinks, except for the reset when the text changes.
    var textSize by remember {
        mutableStateOf(targetTextSizeHeight)
    }

    // The string seen at the last layout, used to detect new text.
    var currentText by remember {
        mutableStateOf(text)
    }

    Text(
        text = text,
        modifier = modifier,
        color = color,

        // ここをtextSizeにして補正する
        fontSize = textSize,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        fontFamily = textStyle.fontFamily,
        letterSpacing = TextUnit.Unspecified,
        textDecoration = null,
        textAlign = textAlign,
        lineHeight = textStyle.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult: TextLayoutResult ->

            // テキストが変化している可能性がある時
            // sizeを元に戻す
            if (currentText != text) {
                // Resets so that new text starts from the target size again rather than from the
                // shrunken size.
                if (textSize != targetTextSizeHeight) {
                    textSize = targetTextSizeHeight
                }
                currentText = text
            }

            if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                // Writing this state schedules another layout, which repeats the check.
                textSize *= TEXT_SCALE_REDUCTION_INTERVAL
            }
        }
    )
}
