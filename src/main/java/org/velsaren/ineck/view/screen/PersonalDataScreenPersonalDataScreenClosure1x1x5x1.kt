/*
 * Applies a choice from the sex bottom dialog by passing a one-letter gender code to the view
 * model, then hides the dialog. No index is rejected; for example, -1 or 2 both store the unknown
 * code.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

import org.velsaren.ineck.viewmodel.PersonalDataViewModel

internal class PersonalDataScreenPersonalDataScreenClosure1x1x5x1(
    private val viewModel: PersonalDataViewModel,
    private val sexBottomDialogVisible: MutableState<Boolean>
) : (Int) -> Unit {
    // index 0 is male, index 1 is female, anything else is unknown
    override fun invoke(index: Int) {
        viewModel.setGender(
            when (index) {
                0 -> "M"
                1 -> "F"
                else -> "U"
            }
        )
        // The dialog is hidden only after setGender returns, whatever the index.
        sexBottomDialogVisible.value = false
    }
}
