package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope

// The health tip text sits at the top start of the card
internal object ComposableSingletonsHomeScreenKtClosure9x1x2 : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
