/*
 * Wraps onConfirm as a no-argument callback that forwards every call unchanged.
 */
package org.velsaren.ineck.view.preview

internal class MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure2x1x1x2x2x1(
    private val onConfirm: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
}
