/*
 * Tap handler that submits the entered number and the chosen unit as one string, ignoring the tap
 * offset.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class PersonalDataScreenInputNumberBottomDialogClosure2x1x5x1x1(
    private val onClick: (String) -> Unit,
    private val value: MutableState<String>,
    private val selectedOption: MutableIntState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Reports the entered number together with the selected unit index
        if (value.value.isNotEmpty()) {
            // The format is the value, a plus sign, then the index: "72.5" with option 1 gives
            // "72.5+1".
            onClick(
                "${value.value}+" +
                    selectedOption.intValue
            )
        }
    }
}
