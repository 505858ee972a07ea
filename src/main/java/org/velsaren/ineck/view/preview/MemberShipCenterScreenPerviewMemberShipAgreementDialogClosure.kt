/*
 * A shared no-argument callback object whose invoke does nothing when called.
 */
package org.velsaren.ineck.view.preview

internal object MemberShipCenterScreenPerviewMemberShipAgreementDialogClosure : () -> Unit {
    override fun invoke() {
    }
}
