/*
 * Disposable-effect body that registers the given DFU progress listener with the activity while
 * the effect is active. It unregisters that same listener when the effect leaves composition or
 * restarts, so progress callbacks stop once the effect is gone.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import org.velsaren.ineck.activity

internal class MatchingDeviceScreenUpdateDialogClosure2x1x2x1x1(private val listener: MatchingDeviceScreenUpdateDialogDfuProgressListenerClosure2x1x2x1) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        DfuServiceListenerHelper.registerProgressListener(activity, listener)
        return scope.onDispose {
            DfuServiceListenerHelper.unregisterProgressListener(
                activity,
                listener
            )
        }
    }
}
