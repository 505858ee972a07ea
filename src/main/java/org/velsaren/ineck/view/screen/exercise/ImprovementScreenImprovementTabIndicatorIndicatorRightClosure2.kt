/*
 * Picks the spring for the tab indicator's right edge, mirroring the left-edge choice.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

object ImprovementScreenImprovementTabIndicatorIndicatorRightClosure2 : @Composable (Transition.Segment<ImprovementPageTabType>) -> FiniteAnimationSpec<Dp> {
    @Composable
    override fun invoke(segment: Transition.Segment<ImprovementPageTabType>): FiniteAnimationSpec<Dp> {
        // A plan-to-practice segment uses the stiff spring here (1500) and any other segment the
        // soft one (50), so this edge settles faster than the left one on that move and slower on
        // the way back.
        return if (with(segment) { ImprovementPageTabType.ImprovementPlan isTransitioningTo
                ImprovementPageTabType.MyPractice }) {
            spring(stiffness = 1500f)
        } else {
            spring(stiffness = 50f)
        }
    }
}
