/*
 * Adapts a no-argument confirm callback into an Offset listener that ignores the tapped position.
 */
package org.velsaren.ineck.view.dialog.picker

import androidx.compose.ui.geometry.Offset

// 手势回调，触发确认

internal class ConfirmOffsetAction(private val onConfirmClick: () -> Unit) : (Offset) -> Unit {

    override fun invoke(offset: Offset) = onConfirmClick.invoke()
}
