/*
 * Constraint block that links a composable to all four parent edges with a 34.dp top margin; as an
 * object, one shared instance serves every caller.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object VitalSignsCardVitalSignsPostBottomDrawerContentModifierClosure2x2x2x1 : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top, 34.dp)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
