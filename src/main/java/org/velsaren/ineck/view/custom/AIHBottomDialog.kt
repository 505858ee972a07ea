/*
 * Shows a dialog by building a wrapper tied to the host view and giving it content composed under
 * this composable's composition context. That content is a full-size tappable box marked as a
 * dialog, with the rest delegated to a closure object given the styling values, a shared
 * transition flag and the wrapper. A disposable effect calls show once the wrapper exists.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AIHBottomDialog(
    onDismissRequest: () -> Unit,
    gesturesEnabled: Boolean = true,
    shape: Shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp),
    elevation: Dp = 16.dp,
    backgroundColor: Color = Color.White,
    scrimColor: Color = Color(0x50000000),
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    // Lets the wrapper's content inherit this composition's locals.
    val compositionContext = rememberCompositionContext()
    // Read through state so the wrapper, built once per view, still draws the latest content
    // lambda.
    val currentContent = rememberUpdatedState(content)
    // Saveable, so the id is restored after recreation.
    val dialogId = rememberSaveable(init = AIHBottomDialogAIHBottomDialogDialogIdClosure)
    val transitioningState = remember(view) { mutableStateOf(false) }

    // A new host view yields a new wrapper, transition flag and effect.
    val wrapper = remember(view) {
        AIHBottomDialogWrapper(
            onDismissRequest = onDismissRequest,
            view = view,
            dialogId = dialogId,
        ).apply {
            setContent(compositionContext) {
                // Fills the area inside navigation-bar padding; any detected tap calls
                // onDismissRequest.
                BoxWithConstraints(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .fillMaxSize()
                        .pointerInput(Unit) { detectTapGestures { onDismissRequest.invoke() } }
                        .semantics(mergeDescendants = false) {
                            // mergeDescendants = false keeps child semantics as separate nodes.
                            dialog()
                        },
                    propagateMinConstraints = false,
                    content = { AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3(
                        scrimColor,
                        gesturesEnabled,
                        transitioningState,
                        onDismissRequest,
                        shape,
                        backgroundColor,
                        elevation,
                        currentContent,
                        this@apply,
                    )(this) }
                )
            }
        }
    }

    DisposableEffect(wrapper) {
        wrapper.show()

        // Clears the flag shared with the content closure when the wrapper leaves or is replaced.
        onDispose {
            transitioningState.value = false
        }
    }
}
