/*
 * Semantics block that stores the given measurer as the node's design info provider, so the
 * constraint layout's design information can be read through the semantics tree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class EnImprovementProgramCardSuccessContentWithVipEnOnlyInvokeInlinedConstraintLayoutClosure2x2x4(val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
