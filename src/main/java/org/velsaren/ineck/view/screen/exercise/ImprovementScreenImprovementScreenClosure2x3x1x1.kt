/*
 * Chooses what the expert-recommended program area shows for the Zh variant from a load state.
 * Unless type is RecommendFromExperts it draws nothing; loading shows skeleton cards, success
 * passes the loaded data to the Zh VIP content, failure logs and offers retry, and other states
 * draw nothing.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.velsaren.ineck.model.improvement.ImprovementProgramsLoadState
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.impl.ImprovementCardProgramsType

internal class ImprovementScreenImprovementScreenClosure2x3x1x1(
    private val type: State<ImprovementCardProgramsType>,
    private val improvementRecommendProgramDataState: State<ImprovementProgramsLoadState>,
    private val mainViewModel: MainViewModel,
): @Composable ()-> Unit{

    @Composable
    override fun invoke() {
        // Both State reads subscribe this block to recomposition.
        if (type.value == ImprovementCardProgramsType.RecommendFromExperts){
            when (improvementRecommendProgramDataState.value) {
                is ImprovementProgramsLoadState.InitLoading, is ImprovementProgramsLoadState.Loading -> {
                    /*骨架占位*/
                    repeat(3) {
                        // Three placeholders, given indexes 0, 1 and 2.
                        UserExerciseCardLoadingContent(it)
                    }
                }
                is ImprovementProgramsLoadState.Success -> {
                    // The when subject is a property read, so it isn't smart-cast and needs this
                    // explicit cast.
                    ImprovementProgramCardSuccessContentWithVipZh(
                        (improvementRecommendProgramDataState.value as ImprovementProgramsLoadState.Success).improvementProgramsData
                    )
                }
                is ImprovementProgramsLoadState.Failure -> {
                    /*失败后点击重试*/
                    LogUtil.e("ImprovementProgramsLoadState Failure ZH")
                    // Retry reads the current recommend type when tapped, not when this lambda was
                    // built.
                    ImprovementProgramCardFailureContent(onRetry = {
                        mainViewModel.improvementScreen.loadImprovementProgramsData(
                            mainViewModel.improvementScreen.currentImprovementCardRecommendType.value
                        )
                    })
                }
                else -> {

                }
            }
        }
    }

}
