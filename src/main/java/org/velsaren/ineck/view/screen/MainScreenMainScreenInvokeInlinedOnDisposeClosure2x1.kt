/*
 * Dispose result for a DisposableEffect: when the effect leaves composition, it removes the
 * captured observer from the owner's lifecycle, ending its events.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MainScreenMainScreenInvokeInlinedOnDisposeClosure2x1(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
