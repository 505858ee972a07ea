/*
 * Turns a no-argument click callback into an Offset handler that drops the offset.
 */
package org.velsaren.ineck.view.screen.my

import androidx.compose.ui.geometry.Offset

internal class MyScreenItemClosure2x1x1(
    private val onClick: () -> Unit,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        onClick()
    }
}
