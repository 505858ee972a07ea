/*
 * Embeds composable content in a FrameLayout holding a ComposeView and hands that layout to the
 * CaptureController, so its bitmap draws this content.
 */
package org.velsaren.ineck.view.custom

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CaptureView(captureController: CaptureController, content: @Composable () -> Unit) {
    AndroidView(factory = { context ->
        FrameLayout(context).also { frameLayout ->
            val composeView = ComposeView(context).apply {
                setContent { content() }
            }
            frameLayout.addView(composeView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            // This is set only when the factory runs, so the controller's view getter throws until
            // first composition.
            captureController._view = frameLayout
        }
    })
}
