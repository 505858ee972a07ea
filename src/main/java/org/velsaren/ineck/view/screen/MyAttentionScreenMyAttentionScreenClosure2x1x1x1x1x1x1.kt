/*
 * Stores each edited search text in the shared state that the hint decoration reads.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class MyAttentionScreenMyAttentionScreenClosure2x1x1x1x1x1x1(private val searchValue: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        searchValue.value = it
    }
}
