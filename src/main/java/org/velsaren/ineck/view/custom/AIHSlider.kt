/*
 * Draws a horizontal slider 20dp tall: a grey track, a coloured fill and a tinted thumb icon, all
 * placed from AIHSliderState and the given progression. The per-step pixel width mWidth is shared
 * with the closures for fill offset, tap handling and drag deltas. A drag offset is held in state
 * and passed to both the drag closure and the drag-stop closure. Dragging is attached only when
 * enabled.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.ranges.IntProgression
import kotlin.ranges.step
import org.velsaren.ineck.R

/**
 * 슬라이더 구현
 *
 * @param enabled 슬라이더 활성화 여부
 * @param state 슬라이더의 상태값을 관리할 state
 * @param progression 슬라이더 progression (예) 0..10
 * @param modifier Modifier
 * @param trackColor 트랙 색상
 * @param thumbColor 엄지 색상
 */
@Composable
fun AIHSlider(
    state: AIHSliderState,
    progression: IntProgression = (0..10 step 1),
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    trackColor: Color = Color(0xFF85817C),
    thumbColor: Color = Color(0xFFEE652A)
) {
    // The density is read once and passed into the width calculation and the fill offset closure.
    val density = LocalDensity.current
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(20.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // 한 단계(step)당 트랙 너비(px)
        val mWidth = remember {
            // It is kept by remember without keys, so it is worked out only on first composition
            // from the box width minus the 10dp track padding. It uses float division: a 310px
            // width at density 1 with 0..10 step 1 gives 300 * 1 / 10 = 30px per step.
            mutableFloatStateOf((constraints.maxWidth - with(density) { 10.dp.toPx() }) * progression.step / (progression.last - progression.first))
        }
        val offsetDp = remember {
            derivedStateOf(AIHSliderAIHSliderOffsetDpClosure1x2x1(density, state, progression, mWidth))
        }
        // Holds the drag offset across drag deltas. It is shared between the drag closure and the
        // onDragStopped closure.
        val dragOffset = remember { mutableFloatStateOf(0f) }
        val drag = remember {
            mutableStateOf(DraggableState(onDelta = AIHSliderAIHSliderDraggableStateClosure1x2x1(state, progression, dragOffset, mWidth)))
        }
        // The 5dp padding on each side matches the 10dp removed from the width in mWidth. The
        // pointer handler is restarted whenever enabled changes.
        val trackModifier = Modifier
            .padding(horizontal = 5.dp, vertical = 0.dp)
            .fillMaxWidth()
            .height(4.dp)
            .background(Color(0xFFCECECE))
            .pointerInput(enabled, AIHSliderAIHSliderClosure1x1(enabled, state, progression, mWidth))
        Box(modifier = trackModifier, contentAlignment = Alignment.TopStart) {
            // The fill begins at the track's padded left edge and is offsetDp wide.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(offsetDp.value)
                    .background(trackColor)
            )
        }
        // When disabled the thumb gets a plain Modifier, so it cannot be dragged.
        val draggableModifier = if (enabled) Modifier.draggable(
            state = drag.value,
            orientation = Orientation.Horizontal,
            onDragStopped = remember { AIHSliderAIHSliderDraggableModifierClosure1x1x1(dragOffset) },
        ) else Modifier
        // The 20dp thumb is shifted by offsetDp - 5dp, so its centre is at offsetDp + 5dp. That is
        // the same x as the end of the fill, which sits after the 5dp padding.
        Box(
            modifier = Modifier
                .offset(x = offsetDp.value - 5.dp, y = 0.dp)
                .size(20.dp)
                .then(draggableModifier),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.img_slider),
                contentDescription = null,
                modifier = Modifier.size(width = 20.dp, height = 24.dp),
                tint = thumbColor
            )
        }
    }
}

@Preview
@Composable
private fun Text() {
    val state = remember {
        mutableStateOf(
            AIHSliderState(
                0
            )
        )
    }
    // The preview uses the default 0..10 step 1 progression, starting at value 0.
    AIHSlider(state = state.value, modifier = Modifier.padding(horizontal = 20.dp, vertical = 30.dp))
}
