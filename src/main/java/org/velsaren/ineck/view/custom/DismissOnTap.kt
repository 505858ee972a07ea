/*
 * Tap handler that ignores the tap position and only calls onDismissRequest.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.geometry.Offset

internal class DismissOnTap(
    private val onDismissRequest: () -> Unit,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onDismissRequest()
    }
}
