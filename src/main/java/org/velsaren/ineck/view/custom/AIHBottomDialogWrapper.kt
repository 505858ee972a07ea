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
 * The full-screen window of [AIHBottomDialog]: a Dialog hosting an [AIHBottomDialogLayout], in the way
 * Compose's own Dialog hosts its DialogLayout. The content draws its own scrim and slides the sheet in and
 * out; back press asks [onDismissRequest], and the content dismisses the window once the sheet is hidden.
 */
internal class AIHBottomDialogWrapper(
    private val onDismissRequest: () -> Unit,
    view: View,
    dialogId: UUID,
) : ComponentDialog(view.context) {

    private val dialogLayout: AIHBottomDialogLayout

    init {
        val window = window ?: error("Dialog has no window")
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        dialogLayout = AIHBottomDialogLayout(context, window).apply {
            // Keys the saved state of the dialog's content
            setTag(androidx.compose.ui.R.id.compose_view_saveable_id_tag, "Dialog:$dialogId")
        }
        setContentView(dialogLayout)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialogLayout.setViewTreeLifecycleOwner(view.findViewTreeLifecycleOwner())
        dialogLayout.setViewTreeViewModelStoreOwner(view.findViewTreeViewModelStoreOwner())
        dialogLayout.setViewTreeSavedStateRegistryOwner(view.findViewTreeSavedStateRegistryOwner())
        setCanceledOnTouchOutside(false)
        onBackPressedDispatcher.addCallback(this) {
            onDismissRequest()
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
