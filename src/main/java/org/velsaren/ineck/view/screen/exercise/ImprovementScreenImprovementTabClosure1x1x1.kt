/*
 * Adapts a no-argument click callback to a tap handler and ignores the tap offset.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.geometry.Offset

class ImprovementScreenImprovementTabClosure1x1x1(private val onClick: () -> Unit) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onClick()
    }
}
