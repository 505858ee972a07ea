package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.util.LogUtil

internal class PersonalDataScreenInputHeightBottomDialogClosure2x1x1x1(
    private val valueState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(input: String) {
        // Regular expression to match up to 3 digits before the dot and up to 2 digits after
        val regex = Regex("^\\d{0,3}(\\.\\d{0,2})?$")
        // Remove all characters except digits and dots
        val filteredInput = input.filter { it.isDigit() || it == '.' }
        valueState.value = filteredInput
        // Apply regex to limit the format to 3 digits before and 2 digits after the dot
        val matchResult = regex.find(valueState.value)
        // The regex is anchored at both ends, so over-long input clears the field instead of being
        // trimmed: "17a5.5" keeps "175.5", but "1234" and "1.2.3" both become "".
        valueState.value = matchResult?.value ?: ""

        LogUtil.i("firstUpdateData:value ${valueState.value}")
    }
}
