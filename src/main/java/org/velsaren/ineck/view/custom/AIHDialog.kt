/*
 * Shows dialog content over a scrim through an AIHDialogWrapper tied to the current view. The
 * wrapper is built once per view and given a child composition that draws the scrim and the
 * content. It is shown when this composable enters the composition and dismissed when it leaves.
 * Taps on the scrim call onDismissRequest only when dismissOnClickOutside is set.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import java.util.UUID

@Composable
fun AIHDialog(
    onDismissRequest: () -> Unit,
    alignment: Alignment = Alignment.Center,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    scrimColor: Color = Color(0x50000000),
    content: @Composable () -> Unit,
){
    val view = LocalView.current
    val compositionContext = rememberCompositionContext()
    // Lets the remembered dialog draw the latest content lambda without being rebuilt.
    val currentContent by rememberUpdatedState(content)
    // Saved in instance state, so the same id survives recreation.
    val dialogId = rememberSaveable{
        UUID.randomUUID()
    }
    // Keyed only on view: onDismissRequest, dismissOnBackPress, scrimColor, alignment and
    // dismissOnClickOutside are read once, and later changes are ignored until view changes.
    val dialog = remember(view) {
        AIHDialogWrapper(
            onDismissRequest = onDismissRequest,
            dismissOnBackPress = dismissOnBackPress,
            composeView = view,
            dialogId = dialogId,
        ).apply {
            // The composition context makes the dialog's composition a child of this one, so it
            // sees the caller's composition locals.
            setContent(compositionContext) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(scrimColor)
                        .then(
                            if (dismissOnClickOutside) {
                                // The Unit key keeps the detector running across recompositions.
                                Modifier.pointerInput(Unit) {
                                    detectTapGestures(onTap = DismissOnTap(onDismissRequest))
                                }
                            } else {
                                Modifier
                            }
                        ),
                    contentAlignment = alignment
                ) {
                    // Swallow taps on the content so they don't reach the scrim
                    Box(
                        modifier = Modifier.pointerInput(Unit) {
                            detectTapGestures(onTap = {})
                        },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        currentContent()
                    }
                }
            }
        }
    }
    DisposableEffect(dialog) {
        dialog.show()

        // Dismisses the dialog before disposing its composition.
        onDispose {
            dialog.dismiss()
            dialog.disposeComposition()
        }
    }
}
