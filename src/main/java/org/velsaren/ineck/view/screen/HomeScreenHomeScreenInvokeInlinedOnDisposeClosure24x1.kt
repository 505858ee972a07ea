/*
 * Serves as a disposable effect's cleanup: on dispose it removes the observer from the owner's
 * lifecycle, so the observer gets no further events.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.DisposableEffectResult

class HomeScreenHomeScreenInvokeInlinedOnDisposeClosure24x1(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
