package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

// Keeps only the letters and digits of the typed text.
internal class SearchTextFilter(
    private val searchValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // The check is Unicode-aware, so non-Latin letters stay: "ab c-1" becomes "abc1".
        searchValue.value = newValue.filter { char -> char.isLetterOrDigit() }
    }
}
