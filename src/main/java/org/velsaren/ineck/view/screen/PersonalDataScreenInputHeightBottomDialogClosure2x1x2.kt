/*
 * Draws the text field's decoration: the placeholder followed by two spaces appears while the
 * shared value is empty, and the inner editable field is drawn after it.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PersonalDataScreenInputHeightBottomDialogClosure2x1x2(
    private val placeholder: String,
    private val valueState: MutableState<String>,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(
        innerTextField: @Composable () -> Unit,
    ) {
        // Show the placeholder while the field is empty
        val text = valueState.value
        if (text.isEmpty()) {
            Text(
                text = "$placeholder  "
            )
        }
        // This call runs on every recomposition, even when the placeholder shows; skipping it
        // would leave no editable field on screen.
        innerTextField()
    }
}
