/*
 * Row-scope button label that shows the "next time" guide string in grey, centred and limited to
 * one line, the same in text and style as HomeScreenSingletons13. The two objects are separate
 * instances, so each caller holds its own, and a style change must be made in both.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R

/**
 * String (next time)
 * */
internal object HomeScreenSingletons4 : @Composable (RowScope) -> Unit {    //Lambda
    @Composable
    override fun invoke(rowScope: RowScope) {
        // the compiler-generated composer and change flags of the lifted lambda
        val composer = currentComposer
        val changed = 0
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -633366434,changed,-1,
                    "org.velsaren.ineck.view.screen.ComposableSingletons\$HomeScreenKt.lambda-12.<anonymous> (HomeScreen.kt:2884)")
            }
            // The colour 0xff999999 is an opaque grey (alpha ff); Ellipsis overflow together with
            // maxLines 1 cuts a long string to one line that ends in an ellipsis.
            Text(
                text = stringResource(R.string.detect_guide_next_time),
                style = TextStyle(
                    color = Color(0xff999999),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // traceEventEnd runs only while tracing is active, matching the guarded
            // traceEventStart above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
