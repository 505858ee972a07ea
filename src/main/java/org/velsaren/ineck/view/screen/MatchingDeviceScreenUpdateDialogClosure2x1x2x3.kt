/*
 * Draws the filled part of a progress bar: a colored box 6 dp tall whose width is the given
 * percentage of the available width.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class MatchingDeviceScreenUpdateDialogClosure2x1x2x3(private val progress: MutableIntState) :
    @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // The width is read from progress during composition, so a change to the percent redraws
        // the bar. For example, a maxWidth of 300 dp at 40 percent gives 300 * 40 / 100 = 120 dp.
        Box(
            modifier = Modifier
                .size(
                    width = scope.maxWidth * progress.intValue / 100,
                    height = 6.dp
                )
                .background(
                    color = Color(0xFF7893EC)
                )
        )
    }
}
