/*
 * Sets the shared expanded flag to true; the unit menu's item clicks reset it to false.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenInputHeightBottomDialogClosure2x1x3x1(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = true
    }

}
