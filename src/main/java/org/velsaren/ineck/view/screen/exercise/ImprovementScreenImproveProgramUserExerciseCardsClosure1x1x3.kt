/*
 * Zero-argument callback that, when invoked, calls loadImproveProgramUserExerciseData on the held
 * ImprovementEvent.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

internal class ImprovementScreenImproveProgramUserExerciseCardsClosure1x1x3(private val improveViewModel: ImprovementEvent) : () -> Unit {
    override fun invoke() {
        improveViewModel.loadImproveProgramUserExerciseData()
    }
}
