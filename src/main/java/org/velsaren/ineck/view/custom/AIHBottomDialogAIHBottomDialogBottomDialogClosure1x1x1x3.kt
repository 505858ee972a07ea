/*
 * Lays out the bottom dialog inside a BoxWithConstraints: a full-size canvas, a panel pinned to
 * the bottom that slides in and out, and effects tied to visibility. height and offset are float
 * states created here. The canvas draw lambda, the nested-scroll connection and the panel content
 * all share them, so a drag that changes offset reaches all three. visible.value drives the slide
 * animation and restarts the launched effect.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp

internal class AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3(
    private val scrimColor: Color,
    private val gesturesEnabled: Boolean,
    private val visible: MutableState<Boolean>,
    private val onDismissRequest: () -> Unit,
    private val shape: Shape,
    private val backgroundColor: Color,
    private val elevation: Dp,
    private val currentContent: State<@Composable () -> Unit>,
    private val dialogWrapper: AIHBottomDialogWrapper,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(
        boxScope: BoxWithConstraintsScope,
    ) {
        // Modal Dialog's dismiss logic
            val maxHeight = boxScope.constraints.maxHeight.toFloat()
            // remember has no key, so height takes the box's max height only on the first
            // composition and later constraint changes leave it unchanged.
            val height = remember { mutableFloatStateOf(maxHeight) }
            val offset = remember { mutableFloatStateOf(0f) }

            Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = remember(scrimColor) {
                // Keyed on scrimColor, so the draw lambda is rebuilt only when the color changes.
                // height and offset are the same remembered state objects across rebuilds.
                AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x1x1(scrimColor, height, offset)
            }
        )

            // With gestures off, the panel gets a plain Modifier and drags never change offset
            // through this path. The connection is remembered once, so it keeps the first
            // onDismissRequest it saw.
            val nestedScrollModifier = if (gesturesEnabled) {
                val connection = remember {
                    AIHBottomDialogNestedScrollConnection(offset, height, onDismissRequest)
                }
                Modifier.nestedScroll(connection)
            } else Modifier
            val scope = rememberCoroutineScope()
        // Entering slides in over 200 ms and leaving slides out over 300 ms. The panel is aligned
        // to the box's bottom centre through the box scope.
        AnimatedVisibility(
            visible = visible.value,
            modifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) },
            enter = slideInVertically(
                initialOffsetY = AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x2,
                animationSpec = tween(200)
            ),
            exit = slideOutVertically(
                targetOffsetY = AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x3,
                animationSpec = tween(300)
            ),
            content = { AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x4(
                nestedScrollModifier,
                shape,
                backgroundColor,
                elevation,
                height,
                offset,
                currentContent
            )(this) }
        )

        // A Unit key means the effect starts once when this composable enters composition and is
        // disposed when it leaves, regardless of visibility changes.
        DisposableEffect(
            Unit,
            remember(visible) { AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x5x1(visible) }
        )

        // Reacts to visibility changes using the focus manager and the dialog wrapper.
        val manager = LocalFocusManager.current

        // Keyed on visible.value, so each show or hide cancels the running block and starts a new
        // one with the current focus manager and dialog wrapper.
        LaunchedEffect(
            visible.value,
            AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x6(manager, dialogWrapper, visible)
        )
    }
}
