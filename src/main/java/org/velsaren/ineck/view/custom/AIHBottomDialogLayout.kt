/*
 * Compose view whose content is supplied from outside. setContent attaches a parent composition
 * context, stores the lambda in observable state and composes at once.
 */
package org.velsaren.ineck.view.custom

import android.content.Context
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Compose view hosting the bottom dialog's content.
 *
 * @param context the context to setup.
 * @param window the window parent of the Dialog
 */
internal class AIHBottomDialogLayout(context: Context, val window: Window) : AbstractComposeView(context) {
    /**
     * Stays false until setContent runs, so attaching the view to a window before then creates no
     * composition.
     */
    private var shouldCreateComposition = false

    /**
     * Held in mutableStateOf so assigning a new lambda recomposes Content. It starts as an empty
     * lambda.
     */
    private var content: @Composable () -> Unit by mutableStateOf({ })

    @Composable
    override fun Content() {
        content()
    }

    fun setContent(parent: CompositionContext, content: @Composable () -> Unit) {
        // The parent is set before createComposition so the new composition is created under that
        // parent context.
        setParentCompositionContext(parent)
        this.content = content
        shouldCreateComposition = true
        createComposition()
    }

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition
}
