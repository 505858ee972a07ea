/*
 * Applies a name entered in the name bottom dialog by passing it to the view model, then hides the
 * dialog.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

import org.velsaren.ineck.viewmodel.PersonalDataViewModel

internal class PersonalDataScreenPersonalDataScreenClosure1x2x1(
    private val viewModel: PersonalDataViewModel,
    private val nameBottomVisible: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.setName(it)
        // The dialog is hidden only after setName has taken the value.
        nameBottomVisible.value = false
    }
}
