/*
 * Cleans typed weight text before storing it: characters other than digits and dots are dropped,
 * and then only text matching the weight pattern is kept.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.util.LogUtil

internal class PersonalDataScreenInputWeightBottomDialogClosure2x1x1x1 (
    private val value: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(
        it: String,
    ) {
        // At most three integer digits and two decimal digits
        val regex = "^\\d{0,3}(\\.\\d{0,2})?$".toRegex()
        val filtered = StringBuilder()
        for (c in it) {
            if (c.isDigit() || c == '.') {
                filtered.append(c)
            }
        }
        value.value = filtered.toString()
        // The pattern is anchored at both ends, so "12a.345" filters to "12.345" and then becomes
        // "" because it has three decimals; a second dot also empties it.
        value.value =
            regex.find(value.value)?.value ?: ""
        LogUtil.i("firstUpdateData:value ${value.value}")
    }
}
