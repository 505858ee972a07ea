/*
 * Draws the home screen's camera overlay as composable content inside a full-size Box. While the
 * camera preview is booted and no face capture is in progress, it shows a pulsing head outline.
 * Over that, a panel slides in and out, driven by AnimatedVisibility. The panel shows only when
 * the device screen's configured device type equals the home screen's current device type and
 * camera scanning is on. Its content gets the angle state and the outer box scope.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import org.velsaren.ineck.R

internal class HomeScreenHomeScreenClosure18x5(
    private val isBootCameraPreview: MutableState<Boolean>,
    private val isCaptureFace: State<Boolean>,
    private val viewModel: org.velsaren.ineck.viewmodel.MainViewModel,
    private val cameraScanState: State<Boolean>,
    private val angleCVState: State<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The transition is remembered across recompositions, so the pulse keeps running. With a
        // 500 ms tween and Reverse mode, one fade-in plus fade-out takes 1000 ms.
        val infiniteTransition = rememberInfiniteTransition("")
        // Pulses the head outline between transparent and a translucent tint
        val color = infiniteTransition.animateColor(
            Color(0), Color(0x80476DDC),
            infiniteRepeatable(
                animation = tween(
                    durationMillis = 500,
                    easing = LinearEasing
                ), repeatMode = RepeatMode.Reverse
            ),
            ""
        )
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Both flags are read during composition, so changing either one recomposes and adds
            // or removes the outline. Reading color.value here re-tints the icon on every
            // animation frame.
            if (isBootCameraPreview.value && !isCaptureFace.value) Icon(
                painterResource(R.drawable.icon_head_scope),
                "head scope",
                modifier = Modifier.fillMaxSize(0.9f).align(Alignment.Center),
                tint = color.value
            )
            // The Box receiver is captured here because the AnimatedVisibility content lambda has
            // its own receiver; the captured scope is handed to the panel content.
            val boxScope = this
            // If either condition turns false, the panel runs its exit slide rather than vanishing
            // at once.
            AnimatedVisibility(
                visible = (viewModel.deviceScreen.deviceConfig.deviceType == viewModel.homeScreen.currentDeviceType) && cameraScanState.value,
                enter = (slideIn(
                    initialOffset = HomeScreenHomeScreenClosure18x5x1x1
                )),
                exit = (slideOut(
                    targetOffset = HomeScreenHomeScreenClosure18x5x1x2
                )),
                content = { HomeScreenHomeScreenClosure18x5x1x3(angleCVState, boxScope)(this) }
            )
        }
    }
}
