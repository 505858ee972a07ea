/*
 * Decoration for a text field that shows the placeholder plus two spaces while the text state is
 * empty, and always draws the inner field after it.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PersonalDataScreenInputWeightBottomDialogClosure2x1x2(
    private val placeholder: String,
    private val value: MutableState<String>,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        if (value.value.isEmpty()) Text(placeholder + "  ")
        innerTextField()
    }
}
