/*
 * Reads the current page of the view model's improvement pager state each time it is called.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.viewmodel.MainViewModel

class ImprovementScreenImprovementScreenClosure5x1(private val mainViewModel: MainViewModel) : () -> Int {
    override fun invoke(): Int {
        return mainViewModel.improvementScreen.pagerState.currentPage
    }
}
