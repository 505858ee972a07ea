/*
 * Flips the switch in Compose state and copies the new value into switchCheckedState. It then logs
 * the value, fires a getInfo request and saves the value under "switchCheckedState" through
 * SPUtil.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

import java.util.concurrent.atomic.AtomicReference

import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil

// Toggles the switch, requests the user info and persists the new state.
internal class PrivacyAndsecurityScreenPrivacyAndSecurityScreenClosure1x1x4(
    private val check: MutableState<Boolean>,
    private val switchCheckedState: AtomicReference<Boolean?>
) : () -> Unit {
    override fun invoke() {
        check.value = !check.value
        switchCheckedState.set(check.value)
        LogUtil.i("switchCheckedState:${check.value}")
        // The response is ignored.
        NetWork.enqueueBody(apiService.getInfo()) { }
        // Reads back the Boolean that was set from check.value just above in this same call.
        SPUtil.putBoolean("switchCheckedState", switchCheckedState.get()!!)
    }
}
