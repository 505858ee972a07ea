/*
 * Adapts a no-argument click handler to a tap callback and ignores the tap Offset.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.geometry.Offset

internal class PrivacyAndsecurityScreenPrivacyItemClosure2x1x1(
    private val onClick: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onClick()
    }
}
