/*
 * Keeps one shared icon composable used as the close control of the floating window.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.velsaren.ineck.R

/**
 * Composable singletons for camera float widget
 *
 */

object ComposableSingletonsCameraFloatWidgetKt {
    /**
     * Draws the icon_window_close drawable at 20dp, tinted white with alpha 0x80 so it is about
     * half transparent; the content description gives accessibility services a label.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_window_close),
            contentDescription = "Close Floating Window",
            modifier = Modifier.size(20.dp),
            tint = Color(0x80FFFFFF)
        )
    }
}
