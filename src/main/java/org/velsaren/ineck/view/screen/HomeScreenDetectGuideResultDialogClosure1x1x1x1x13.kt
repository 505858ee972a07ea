/*
 * Links all four edges to the parent with no margins, so an element of wrapped size is centered in
 * the parent; as an object, a single shared instance serves every caller.
 */
package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope

// 约束转换成Lambda

object HomeScreenDetectGuideResultDialogClosure1x1x1x1x13 : (ConstrainScope) -> Unit {

    override fun invoke(constraintScope: ConstrainScope) {

        constraintScope.start.linkTo(constraintScope.parent.start)

        constraintScope.top.linkTo(constraintScope.parent.top)

        constraintScope.end.linkTo(constraintScope.parent.end)

        constraintScope.bottom.linkTo(constraintScope.parent.bottom)

    }

}
