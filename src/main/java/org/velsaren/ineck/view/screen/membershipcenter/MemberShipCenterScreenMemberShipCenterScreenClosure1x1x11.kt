/*
 * Reloads improvement program data for the recommend type held in the improvement screen state.
 * The type is read again on each call, not at construction.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.viewmodel.MainViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x11(
    private val mainViewModel: MainViewModel,
) : () -> Unit {
    override fun invoke() {
        mainViewModel.improvementScreen.loadImprovementProgramsData(
            mainViewModel.improvementScreen.currentImprovementCardRecommendType.value,
        )
    }
}
