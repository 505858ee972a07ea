/*
 * Callback that writes each received string into the shared name state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

class DeviceSettingsNameChange(
    private val name: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        name.value = it
    }
}
