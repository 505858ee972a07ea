/*
 * Reloads improvement program data for the recommend type current at call time. It is a suspending
 * lambda that takes a coroutine scope argument.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import kotlinx.coroutines.CoroutineScope
import org.velsaren.ineck.viewmodel.MainViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x2(
    private val mainViewModel: MainViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mainViewModel.improvementScreen.loadImprovementProgramsData(
            mainViewModel.improvementScreen.currentImprovementCardRecommendType.value,
        )
    }
}
