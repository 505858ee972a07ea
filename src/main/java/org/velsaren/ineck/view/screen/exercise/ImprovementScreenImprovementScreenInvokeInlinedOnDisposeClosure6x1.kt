/*
 * Returned from a disposable effect so that, when the effect leaves composition, the lifecycle
 * observer is removed from its owner and stops receiving events.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ImprovementScreenImprovementScreenInvokeInlinedOnDisposeClosure6x1(private val lifecycleOwner: LifecycleOwner,
                                     private val observer: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
