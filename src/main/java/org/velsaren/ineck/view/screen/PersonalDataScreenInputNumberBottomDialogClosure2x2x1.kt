/*
 * Requests focus on the stored requester when called, so it can be passed as a no-argument
 * callback.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.focus.FocusRequester

internal class PersonalDataScreenInputNumberBottomDialogClosure2x2x1 (
    private val focusRequester: FocusRequester,
) : () -> Unit {
    override fun invoke() {
        focusRequester.requestFocus()
    }
}
