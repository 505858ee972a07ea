/*
 * Toggles dropdown visibility on each call; the offset is ignored, so a tap at any position flips
 * it.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class HomeScreenHomeScreenClosure3x1x1x1(
    private val dropdownVisible: MutableState<Boolean>
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        dropdownVisible.value = !dropdownVisible.value
    }
}
