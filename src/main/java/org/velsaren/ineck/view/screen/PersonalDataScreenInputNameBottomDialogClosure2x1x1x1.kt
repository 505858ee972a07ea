/*
 * Keeps the first 20 characters of the name input and stores them in the shared state. Shorter
 * input is stored unchanged, since min bounds the substring.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import kotlin.math.min

internal class PersonalDataScreenInputNameBottomDialogClosure2x1x1x1(
    private val valueState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(input: String) {
        val truncatedText = input.substring(0, min(20, input.length))
        valueState.value = truncatedText
    }
}
