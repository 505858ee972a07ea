/*
 * Collects page numbers emitted by the improvement pager and keeps the tab state in step with
 * them. When the page differs from the current tab, it stores the new tab in the view model and
 * starts loading that tab's data if it has not been loaded yet: recommended programs for the plan
 * tab, the user's own exercises for the practice tab.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import org.velsaren.ineck.model.improvement.ImproveProgramUserExerciseLoadState
import org.velsaren.ineck.model.improvement.ImprovementProgramsLoadState
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.convertPageStateToNumberPagerState
import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

class ImprovementScreenImprovementScreenClosure5x2<T>(private val currentTabPage: State<ImprovementPageTabType>,
                                     private val mainViewModel: MainViewModel,
                                     private val improvementRecommendProgramDataState: State<ImprovementProgramsLoadState>,
                                     private val improveProgramUserExerciseLoadState: State<ImproveProgramUserExerciseLoadState>)
    : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // A page equal to the current tab's number does nothing, so repeated emissions of the same
        // page neither reset the tab nor reload.
        if (convertPageStateToNumberPagerState(currentTabPage.value) != value) {
            mainViewModel.improvementScreen.changeCurrentImprovementPageTabState(
                convertNumberPagerStateToPageState(value))

            when (convertNumberPagerStateToPageState(value)) {
                ImprovementPageTabType.ImprovementPlan -> {
                    // Loading starts only while the state is still InitLoading and uses the
                    // recommend type currently selected; any other state keeps the loaded data.
                    if (improvementRecommendProgramDataState.value
                        == ImprovementProgramsLoadState.InitLoading) {
                        LogUtil.i("loadImprovementProgramsData " +
                                "Pager的当前页发生变化 ${mainViewModel.improvementScreen.pagerState}")
                        mainViewModel.improvementScreen.loadImprovementProgramsData(
                            mainViewModel.improvementScreen.currentImprovementCardRecommendType.value
                        )
                    }
                }
                ImprovementPageTabType.MyPractice -> {
                    // The practice tab uses the same guard, so only the InitLoading state triggers
                    // a load.
                    if (improveProgramUserExerciseLoadState.value
                        == ImproveProgramUserExerciseLoadState.InitLoading) {

                        // 加载用户的我的练习数据
                        mainViewModel.improvementScreen.loadImproveProgramUserExerciseData()
                    }
                }
                else -> {}
            }
        }
    }
}
