/*
 * A shared no-argument callback object whose invoke has an empty body.
 */
package org.velsaren.ineck.view.preview

internal object MemberShipCenterScreenPerviewMemberShipCenterScreenPreviewClosure1x1 : () -> Unit {
    override fun invoke() {

    }
}
