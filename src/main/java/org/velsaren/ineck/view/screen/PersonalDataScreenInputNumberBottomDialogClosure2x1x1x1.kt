/*
 * Sanitises each typed string for a numeric field and writes the result into the shared state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import kotlin.text.Regex
import org.velsaren.ineck.util.LogUtil

internal class PersonalDataScreenInputNumberBottomDialogClosure2x1x1x1(
        private val value: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // At most three integer digits and two decimal digits
        val regex = Regex("^\\d{0,3}(\\.\\d{0,2})?$")
        value.value = it.filter { char -> char.isDigit() || char == '.' }
        // The whole filtered string must match or the field becomes empty: "12.5" stays, while
        // "1234" or "1.2.3" clears it.
        value.value = regex.find(value.value)?.value ?: ""
        LogUtil.i("firstUpdateData:value ${value.value}")
    }
}
