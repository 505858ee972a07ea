/*
 * Converts between units using the app-wide density. Also provides a visual transformation that
 * spaces out phone numbers.
 */
package org.velsaren.ineck.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import org.velsaren.ineck.density

fun Dp.toPx(): Float = density.run { this@toPx.toPx() }

fun Dp.roundToPx(): Int = density.run { this@roundToPx.roundToPx() }

fun toDp(px: Int): Dp = density.run { px.toDp() }

fun Float.toDp(): Dp = density.run { this@toDp.toDp() }

fun Dp.toSp(): TextUnit = density.run { this@toSp.toSp() }

fun IntRange.toStringList(): List<String> = map { it.toString() }

/**
 * Shows a phone number as "138 1234 5678".
 */
fun phoneFilter(text: AnnotatedString): TransformedText {
    val raw = text.text
    val out = StringBuilder()
    // Spaces go before index 3 and 7, so 13812345678 shows as 138 1234 5678; longer input just
    // continues after the second space.
    raw.forEachIndexed { i, c ->
        if (i == 3 || i == 7) out.append(' ')
        out.append(c)
    }
    val offsetMapping = object : OffsetMapping {
        // Original offsets past 3 gain one space and past 7 two, e.g. 8 maps to 10; the result is
        // clamped to the output length.
        override fun originalToTransformed(offset: Int): Int = when {
            offset <= 3 -> offset
            offset <= 7 -> offset + 1
            else -> offset + 2
        }.coerceAtMost(out.length)

        // Inverse mapping: transformed 4, just after the first space, maps back to 3, and 9 maps
        // to 7; the result is clamped to the raw length.
        override fun transformedToOriginal(offset: Int): Int = when {
            offset <= 3 -> offset
            offset <= 8 -> offset - 1
            else -> offset - 2
        }.coerceIn(0, raw.length)
    }
    return TransformedText(AnnotatedString(out.toString()), offsetMapping)
}
