/*
 * Hides the height bottom sheet by clearing its visibility state, without storing any picked
 * value.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenPersonalDataScreenClosure1x5x1(
    private val heightBottomVisibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        heightBottomVisibleState.value = false
    }
}
