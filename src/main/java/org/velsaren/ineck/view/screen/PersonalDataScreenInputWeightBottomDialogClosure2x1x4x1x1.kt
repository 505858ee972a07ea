/*
 * Sets the shared expanded flag to false, the same reset that a menu item click does after a
 * choice.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenInputWeightBottomDialogClosure2x1x4x1x1 (
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
