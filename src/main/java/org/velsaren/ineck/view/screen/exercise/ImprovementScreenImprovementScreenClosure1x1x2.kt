/*
 * Tab-selection callback for the improvement screen. When a different tab is chosen, it records
 * the new tab in the view model, animates the pager to that tab's page and loads that tab's data.
 * Choosing the tab that is already shown does nothing.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.convertPageStateToNumberPagerState
import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

internal class ImprovementScreenImprovementScreenClosure1x1x2(
    private val currentTabPage: State<ImprovementPageTabType>,
    private val mainViewModel: MainViewModel,
    private val coroutineScope: CoroutineScope
) : (ImprovementPageTabType) -> Unit {
    override fun invoke(pageTabType: ImprovementPageTabType) {
        // This guard skips the tab that is already shown, which would otherwise repeat the scroll
        // and reload its data.
        if (currentTabPage.value != pageTabType) {
            mainViewModel.improvementScreen.changeCurrentImprovementPageTabState(pageTabType)
            // animateScrollToPage suspends, so it runs in the coroutine scope after the tab state
            // has already been updated synchronously above.
            coroutineScope.launch {
                mainViewModel.improvementScreen.pagerState.animateScrollToPage(
                    convertPageStateToNumberPagerState(pageTabType)
                )
            }
            // Only these two tabs trigger a load, and any other tab type just changes the page.
            when (pageTabType) {
                ImprovementPageTabType.ImprovementPlan -> {
                    LogUtil.i("loadImprovementProgramsData ImprovementTabBar $currentLocale")
                    // The plan list loads for the recommend type that the view model currently
                    // holds.
                    mainViewModel.improvementScreen.loadImprovementProgramsData(
                        mainViewModel.improvementScreen.currentImprovementCardRecommendType.value
                    )
                }

                ImprovementPageTabType.MyPractice -> {
                    mainViewModel.improvementScreen.loadImproveProgramUserExerciseData()
                }

                else -> {}
            }
        }
    }
}
