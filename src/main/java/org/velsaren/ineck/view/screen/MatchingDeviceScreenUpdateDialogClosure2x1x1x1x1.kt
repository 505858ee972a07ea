/*
 * Callback that sets the shared isUpdating flag to true each time it runs.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class MatchingDeviceScreenUpdateDialogClosure2x1x1x1x1(private val isUpdating: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isUpdating.value = true
    }
}
