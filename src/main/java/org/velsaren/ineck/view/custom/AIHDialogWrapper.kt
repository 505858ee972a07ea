package org.velsaren.ineck.view.custom

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID

/**
 * The full-screen window of [AIHDialog]: a Dialog hosting an [AIHDialogLayout], in the way Compose's own
 * Dialog hosts its DialogLayout. The content draws its own scrim, so the window has no background or dim.
 * Back press asks [onDismissRequest] when [dismissOnBackPress]; the dialog is dismissed by its composable.
 */
internal class AIHDialogWrapper(
    private val onDismissRequest: () -> Unit,
    private val dismissOnBackPress: Boolean,
    composeView: View,
    dialogId: UUID,
) : ComponentDialog(composeView.context) {

    private val dialogLayout: AIHDialogLayout

    init {
        val window = window ?: error("Dialog has no window")
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        dialogLayout = AIHDialogLayout(context, window).apply {
            // Keys the saved state of the dialog's content
            setTag(androidx.compose.ui.R.id.compose_view_saveable_id_tag, "Dialog:$dialogId")
        }
        setContentView(dialogLayout)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialogLayout.setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        dialogLayout.setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        dialogLayout.setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
        setCanceledOnTouchOutside(false)
        onBackPressedDispatcher.addCallback(this) {
            if (dismissOnBackPress) {
                onDismissRequest()
            }
        }
    }

    fun setContent(parentComposition: CompositionContext, children: @Composable () -> Unit) {
        dialogLayout.setContent(parentComposition, children)
    }

    fun disposeComposition() {
        dialogLayout.disposeComposition()
    }

    // Dismissal is driven by the composable through onDismissRequest
    override fun cancel() {
    }
}
