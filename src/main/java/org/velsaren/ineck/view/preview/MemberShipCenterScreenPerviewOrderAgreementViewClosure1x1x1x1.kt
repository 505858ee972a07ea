/*
 * Adapts a pointer-offset callback to onCheckedChanged, calling it on every invocation and
 * ignoring the offset.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.ui.geometry.Offset

internal class MemberShipCenterScreenPerviewOrderAgreementViewClosure1x1x1x1(
    private val onCheckedChanged: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        onCheckedChanged()
    }
}
