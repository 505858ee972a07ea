/*
 * Returns from the finished training to the main screen, showing the improvement page on its My
 * Practice tab. The page index, the tab state and a new pager state are all set before popScreen,
 * which runs last.
 */
package org.velsaren.ineck.view.screen.exercise

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.popScreen
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.convertPageStateToNumberPagerState
import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

/**
 * My practice: back to the improvement page, on the tab of my practice
 */
internal class TrainingScreenFinishedDialogClosure3x1x2(
    private val mainViewModel: MainViewModel
) : () -> Unit {
    @OptIn(ExperimentalPagerApi::class)
    override fun invoke() {
        mainViewModel.pageIndex = 2
        mainViewModel.improvementScreen.changeCurrentImprovementPageTabState(ImprovementPageTabType.MyPractice)
        // The new PagerState opens on the page number that convertPageStateToNumberPagerState
        // gives for MyPractice, so the pager and the tab state point at the same tab.
        mainViewModel.improvementScreen.pagerState = PagerState(
            currentPage = convertPageStateToNumberPagerState(ImprovementPageTabType.MyPractice)
        )
        popScreen(Screen.Main.route)
    }
}
