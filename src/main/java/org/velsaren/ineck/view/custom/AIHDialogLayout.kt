/*
 * Hosts Compose content inside a view bound to a given window. The content lambda is kept in
 * Compose state, so replacing it recomposes, and composition starts only once setContent has
 * supplied a parent composition context.
 */
package org.velsaren.ineck.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

@SuppressLint("ViewConstructor")
internal class AIHDialogLayout(
    context: Context,
    val window: Window
) : AbstractComposeView(context) {

    private var content: @Composable () -> Unit by mutableStateOf({})

    /**
     * Stays false until setContent runs, so attaching the view alone never starts a composition.
     */
    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    fun setContent(parent: CompositionContext, content: @Composable () -> Unit) {
        setParentCompositionContext(parent)
        this.content = content
        shouldCreateCompositionOnAttachedToWindow = true
        createComposition()
    }

    @Composable
    override fun Content() {
        content()
    }
}
