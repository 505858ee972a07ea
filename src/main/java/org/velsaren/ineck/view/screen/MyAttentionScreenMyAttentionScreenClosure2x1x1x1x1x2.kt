/*
 * Decorates the search field by drawing a grey one-line hint while the search text is empty, then
 * drawing the supplied field content in every case.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

/**
 * Because searchValue is read inside invoke, this composable recomposes when the text changes, so
 * the hint appears or disappears as the user types or clears the field.
 */
internal class MyAttentionScreenMyAttentionScreenClosure2x1x1x1x1x2(private val searchValue: MutableState<String>) {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        // Hint text shown while the search field is empty
        if (searchValue.value == "") {
            // The hint is limited to one line and ends with an ellipsis, so a long hint never
            // wraps.
            Text(text = stringResource(R.string.myattention_search_tip),
                style = TextStyle(color = Color(0xFF999999), fontSize = 14.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
        }
        content()
    }
}
