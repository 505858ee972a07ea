/*
 * Click action that sets the shared expanded flag to true so the dropdown menu shows.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenInputNumberBottomDialogClosure2x1x3x1(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
