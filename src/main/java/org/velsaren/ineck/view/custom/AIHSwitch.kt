/*
 * Draws a pill-shaped toggle switch in Compose whose round thumb slides between the two ends as
 * checked animates. A Row places a fixed-width thumb between two weighted side boxes, so the
 * thumb's position follows an animated 0-to-1 fraction. Taps read the current checked value
 * through a remembered state holder that is refreshed on every recomposition. The measured inner
 * height sets the thumb width, and the optional labels appear only once the animation has settled.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller owns checked; the switch only reports taps through onCheckedChange and redraws when
 * checked changes.
 */
@Composable
fun AIHSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkedText: String = "",
    unCheckedText: String = "",
    trackUnCheckedColor: Color = Color(0xFF999999),
    trackCheckedColor: Color = Color(0xFF7893EC),
    thumbColor: Color = Color.White,
    switchWidth: Dp = 60.dp,
    switchHeight: Dp = 28.dp,
    padding: PaddingValues = PaddingValues(1.dp),
) {
    // Moves from 0 (unchecked) to 1 (checked) and drives the weights of both side boxes.
    val progress by animateFloatAsState(targetValue = if (checked) 1F else 0F)
    val trackColor by animateColorAsState(if (checked) trackCheckedColor else trackUnCheckedColor)
    // pointerInput(Unit) keeps its first gesture block for the composable's lifetime, so the tap
    // handler reads this holder rather than a captured checked value.
    val checkedState = remember { mutableStateOf(checked) }
    checkedState.value = checked

    // Holds the inner height in pixels, 0 until the first measure, so the thumb is zero-width on
    // the first frame.
    val height = remember { mutableStateOf(0) }

    Row(
        modifier = Modifier
            .then(modifier)
            .size(switchWidth, switchHeight)
            .pointerInput(Unit) {
                detectTapGestures(onTap = AIHSwitchAIHSwitchClosure1x1x1(onCheckedChange, checkedState))
            }
            .background(trackColor, CircleShape)
            .padding(padding)
            .onSizeChanged { height.value = it.height },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Skipped at progress 0 because Compose's weight rejects zero.
        if (progress > 0f) {
            // With the defaults the inner area is 58x26dp and the thumb is 26dp, leaving 32dp; at
            // progress 0.25 this box gets 8dp and the right box 24dp.
            Box(modifier = Modifier
                .fillMaxHeight()
                .weight(progress),
                contentAlignment = Alignment.Center) {
                // The label shows only when the animation is exactly finished; blank labels are
                // never drawn.
                if (checkedText.isNotBlank() && progress == 1f) {
                    Text(
                        text = checkedText,
                        color = Color.White,
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        // Thumb width follows the measured inner height, so it stays round
        Box(modifier = Modifier
            .fillMaxHeight()
            .width(with(LocalDensity.current) { height.value.toDp() })
            .background(thumbColor, CircleShape))
        // Mirror of the left box; it vanishes at progress 1 for the same zero-weight reason.
        if (progress < 1f) {
            Box(modifier = Modifier
                .fillMaxHeight()
                .weight(1 - progress),
                contentAlignment = Alignment.Center) {
                if (unCheckedText.isNotBlank() && progress == 0f) {
                    Text(
                        text = unCheckedText,
                        color = Color.White,
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
