/*
 * Closes the month chooser by setting its visibility state in the view model to false.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.viewmodel.MainViewModel

class ImprovementScreenImprovementScreenClosure4x2(private val mainViewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        mainViewModel.improvementScreen.changeChooseMonthVisibleState(false)
    }
}
