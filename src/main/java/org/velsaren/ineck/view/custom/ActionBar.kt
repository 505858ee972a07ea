/*
 * Draws a top bar below the status bar: an optional title row with a thin bottom divider, then
 * caller content, then an optional back icon that calls finish. On first composition it sets
 * whether status bar icons are dark. The title's alignment and style depend on whether the back
 * icon is shown.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import org.velsaren.ineck.R
import org.velsaren.ineck.ui.theme.Sizes
import org.velsaren.ineck.util.finish

@Composable
fun ActionBar(
    title: String = "",
    showBackIcon: Boolean = false,
    headerHeight: Dp = Sizes.actionBarHeight,
    headerColor: Color = Color(0xFF333333),
    backgroundColor: Color = Color.Transparent,
    statusBarDarkContentEnabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit = {}
) {
    val systemUiController = rememberSystemUiController()
    // Keyed on Unit, this runs once when the bar enters composition, so later changes to
    // statusBarDarkContentEnabled are not applied. The empty onDispose leaves the setting in place
    // after the bar leaves.
    DisposableEffect(Unit) {
        systemUiController.statusBarDarkContentEnabled = statusBarDarkContentEnabled
        onDispose { }
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .statusBarsPadding()
    ) {
        // A title of only spaces counts as blank, so it hides both the title row and the divider.
        if (title.isNotBlank()) {
            Box(
                modifier = Modifier
                    .height(headerHeight)
                    .fillMaxWidth()
                    .padding(horizontal = Sizes.actionHorizontalPadding)
            ) {
                // With the back icon, the title is centered in the smaller h2 style so it clears
                // the icon at the start edge.
                Text(
                    modifier = Modifier.align(if (showBackIcon) Alignment.Center else Alignment.CenterStart),
                    text = title,
                    color = headerColor,
                    style = if (showBackIcon) MaterialTheme.typography.h2 else MaterialTheme.typography.h1
                )
            }

            // The divider aligns to the bottom of the outer box, so taller content pushes it
            // further down.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.2.dp)
                    .align(Alignment.BottomCenter),
                color = Color(0xFFD6D6D6),
            )
        }
        // Content is drawn after the title and before the icon, so the icon stacks above it.
        content()
        if (showBackIcon) {
            // The state is remembered inside the if, so hiding and re-showing the icon resets it
            // to 0.
            val lastClickTime = remember { mutableLongStateOf(0L) }
            Icon(
                modifier = Modifier
                    .padding(start = Sizes.actionHorizontalPadding)
                    .align(Alignment.CenterStart)
                    .size(24.dp)
                    .pointerInput(Unit) {
                        // Ignore repeated taps within two seconds
                        detectTapGestures(onTap = {
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - lastClickTime.longValue >= 2000L) {
                                // The time is stored before finish runs, so any later tap inside
                                // the window is dropped.
                                lastClickTime.longValue = currentTime
                                finish()
                            }
                        })
                    },
                painter = painterResource(R.drawable.img_back),
                contentDescription = null,
                tint = headerColor,
            )
        }
    }
}
