/*
 * Registers a lifecycle observer that clears view-model state on every ON_START and starts gravity
 * listening; disposal undoes both in the same order.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.velsaren.ineck.viewmodel.VCGuideViewModel

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x5(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: VCGuideViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                viewModel.clearAllState()
            }
        }

        // An observer added to an owner that is already started is sent ON_START at once, so state
        // may be cleared right here.
        lifecycleOwner.lifecycle.addObserver(observer)
        viewModel.gravityStartListening()

        // Without this, the observer and the gravity listening would outlive the effect.
        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.gravityStopListening()
        }
    }
}
