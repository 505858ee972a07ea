/*
 * A constraint block that places an element 14dp after the end of titleIcon and links its top and
 * bottom to the parent, centering it vertically; titleIcon must belong to the same
 * ConstraintLayout.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class VitalSignsTitleConstraint(
    val titleIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            anchor = titleIcon.end,
            margin = 14.dp,
        )
        scope.top.linkTo(anchor = scope.parent.top)
        scope.bottom.linkTo(anchor = scope.parent.bottom)
    }
}
