/*
 * Decorates a text field: emits the placeholder Text only while the shared string state is empty,
 * then the wrapped field.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PersonalDataScreenInputNameBottomDialogClosure2x1x2(
    private val placeholder: String,
    private val value: MutableState<String>
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(
        it: @Composable () -> Unit
    ) {
        // Placeholder is only drawn while nothing has been typed
        if (value.value.isEmpty()) {
            Text(
                text = placeholder
            )
        }
        // Runs on every pass, so the field stays visible beside the placeholder.
        it()
    }
}
