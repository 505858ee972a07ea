/*
 * Builds the DisposableEffect body that tracks when the detecting screen is visible. ON_START
 * writes the current timestamp into the view model's startTimestampForEffectDetecting, and ON_STOP
 * resets it to 0, so 0 means the screen is stopped. The returned result removes the same observer
 * on dispose, so each run of the effect adds and later removes exactly one observer.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.getTimestampNow

/**
 * Lifecycle Observer into `ComposeView` for detecting progress
 */
internal class QuestionnaireVCGuideScreenTextContentForDetectingPageClosure3x2(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: VCGuideViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    viewModel.startTimestampForEffectDetecting.update { 0L }
                }

                Lifecycle.Event.ON_START -> {
                    // Coming back after a stop stores a fresh timestamp rather than keeping the
                    // earlier start.
                    viewModel.startTimestampForEffectDetecting.update { getTimestampNow() }
                }

                else -> Unit
            }
        }
        // `LifecycleOwner` binding on `DisposableEffectScope`
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        return disposableEffect.onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}
