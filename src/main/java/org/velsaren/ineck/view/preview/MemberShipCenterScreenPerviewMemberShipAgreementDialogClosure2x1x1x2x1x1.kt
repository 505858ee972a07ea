/*
 * Wraps onCancel as a no-argument callback that forwards every call unchanged.
 */
package org.velsaren.ineck.view.preview

internal class MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure2x1x1x2x1x1(
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
