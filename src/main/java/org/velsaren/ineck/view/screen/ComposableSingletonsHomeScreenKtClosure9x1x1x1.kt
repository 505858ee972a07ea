package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

// The health tip picture starts at the guideline in the middle of the card
internal class ComposableSingletonsHomeScreenKtClosure9x1x1x1(
    private val guideLine: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(guideLine)
    }
}
