/*
 * Computes the item's horizontal offset from its swipe state, so the content slides along with the
 * drag.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

@OptIn(ExperimentalMaterialApi::class)
internal class MyAttentionScreenItemClosure2x1x4x1(private val state: MutableState<SwipeableState<SwappableValue>>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // The MutableState is read on every call, so a replaced SwipeableState is picked up; for
        // example, an offset of 120.9 gives x 120.
        return IntOffset(state.value.offset.value.toInt(), 0)
    }
}
