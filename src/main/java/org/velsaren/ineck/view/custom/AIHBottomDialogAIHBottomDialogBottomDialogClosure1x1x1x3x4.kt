/*
 * Composable content callback for an animated visibility block that draws the dialog sheet as a
 * Surface. On each size change it writes the measured height into heightState. It reads
 * offsetState to shift the sheet vertically. Any code that updates these two float states can
 * therefore move the sheet and know its height. The displayed content is read from a State, so it
 * can be swapped without rebuilding this callback.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/**
 * 行为：AnimatedVisibility 内容回调，创建 Surface 并展示当前内容
 */
internal class AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x4(
    private val nestedScrollModifier: Modifier,
    private val shape: Shape,
    private val backgroundColor: Color,
    private val elevation: Dp,
    private val heightState: MutableFloatState,
    private val offsetState: MutableFloatState,
    private val currentContent: State<@Composable () -> Unit>,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // onSizeChanged comes before offset, so the recorded height is the measured size and the
        // offset does not affect it. nestedScrollModifier sits outside verticalScroll, so it is
        // the nested-scroll parent of this scroll container and receives its scroll and fling
        // deltas.
        Surface(
            modifier = Modifier
                .onSizeChanged { size ->
                    heightState.floatValue = size.height.toFloat()
                }
                .offset {
                    // offsetState is read inside the offset lambda, so a change only moves the
                    // sheet and does not recompose it. toInt truncates toward zero: 12.7 becomes
                    // 12 px and -3.9 becomes -3 px.
                    IntOffset(0, offsetState.floatValue.toInt())
                }
                // 拦截点击，避免点击穿透到背后的遮罩
                .pointerInput(Unit) { detectTapGestures(onTap = { }) }
                .then(nestedScrollModifier)
                .verticalScroll(rememberScrollState()),
            shape = shape,
            color = backgroundColor,
            shadowElevation = elevation,
        ) {
            // Reading the State here means a new lambda stored in currentContent replaces the
            // shown content on the next recomposition.
            currentContent.value()
        }
    }
}
