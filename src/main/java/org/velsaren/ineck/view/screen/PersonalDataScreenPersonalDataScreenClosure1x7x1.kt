/*
 * Hides the weight bottom sheet by clearing its visibility state, leaving the stored weight
 * unchanged.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenPersonalDataScreenClosure1x7x1(
    private val weightBottomVisibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        weightBottomVisibleState.value = false
    }
}
