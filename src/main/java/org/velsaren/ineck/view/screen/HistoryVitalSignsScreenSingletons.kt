/*
 * Holds one composable row-content lambda that draws the history vital signs title as a single
 * white line. The lambda is a stored value, so every caller gets the same instance. Each time it
 * composes it runs a skip check, opens a trace event when tracing is on, emits the Text, and then
 * closes the event.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R

object `ComposableSingletons$HistoryVitalSignsScreenKt` {
    internal val lambda_1: @Composable (RowScope) -> Unit = @Composable { rowScope: RowScope ->
        // the compiler-generated composer and change flags of the lifted lambda
        val composer = currentComposer
        val changed = 0
        // The body is skipped only when the masked change flags equal 0x10 and the composer allows
        // skipping.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end are guarded by the same isTraceInProgress check, so each trace event
            // that is opened is also closed.
            if (isTraceInProgress()) {
                traceEventStart(706212919, changed, -1, "org.velsaren.ineck.view.screen.ComposableSingletons\$HistoryVitalSignsScreenKt.lambda-1.<anonymous> (HistoryVitalSignsScreen.kt:561)")
            }
            // With softWrap off and maxLines 1, a title wider than the row stays on one line and
            // ends in an ellipsis; the 6.dp padding applies on all four sides.
            Text(
                text = stringResource(R.string.history_vital_signs),
                color = Color(0xffffffff),
                style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium),
                modifier = Modifier
                    .padding(6.dp),
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Companion.Ellipsis
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
