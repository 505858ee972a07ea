/*
 * Callback that passes the Int it receives straight to jumpToExerciseDetailPage on the held
 * ImprovementEvent.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

internal class ImprovementScreenImproveProgramUserExerciseCardsClosure1x1x5(private val improveViewModel: ImprovementEvent) : (Int) -> Unit {
    override fun invoke(it: Int) {
        improveViewModel.jumpToExerciseDetailPage(it)
    }

}
