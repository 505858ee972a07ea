@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Sets the measurer as the design info provider of the semantics receiver.
 */
internal class ReportScreenOdiHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x1x3x4(val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Exposes the measurer through the semantics tree so the solved layout can be queried from
     * there.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
