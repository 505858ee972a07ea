/*
 * Draws the swipeable area of the improvement screen that switches between recommended plans and
 * the user's own practice. A HorizontalPager driven by the screen's shared pagerState has one page
 * for each ImprovementCardProgramsType entry. Each page index is mapped to an
 * ImprovementPageTabType, and that tab decides what the page shows. Plan pages show
 * locale-specific program cards fed by the recommended-program state. The practice page stacks a
 * day chooser, paged by weekPagerState, above the user's exercise cards.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

import java.util.Locale

import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.improvement.ImproveProgramUserExerciseLoadState
import org.velsaren.ineck.model.improvement.ImprovementProgramsLoadState
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.impl.ImprovementCardProgramsType
import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

//右滑左滑，体验计划或我的练习
internal class ImprovementScreenImprovementScreenClosure2x3(
    private val mainViewModel: MainViewModel,
    private val improvementRecommendProgramDataState: State<ImprovementProgramsLoadState>,
    private val weekPagerState: PagerState,
    private val improveProgramUserExerciseLoadState: State<ImproveProgramUserExerciseLoadState>
) : @Composable (BoxScope) -> Unit {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The page count comes from ImprovementCardProgramsType, but the content is chosen by
        // ImprovementPageTabType. Any tab value other than the two handled below renders an empty
        // page through the else branch.
        HorizontalPager(
            count = ImprovementCardProgramsType.entries.size,
            state = mainViewModel.improvementScreen.pagerState,
            verticalAlignment = Alignment.Top
        ) { page ->
            LogUtil.i("page:" + page)
            // The pager calls this lambda for each page it composes and passes that page's index,
            // so the log line and this mapping run on every such composition.
            val state = convertNumberPagerStateToPageState(page)
            when (state) {
                ImprovementPageTabType.ImprovementPlan -> {
                    //体验计划
                    val currentImprovementCardRecommendTypeState =
                        mainViewModel.improvementScreen.currentImprovementCardRecommendType.collectAsState()

                    // Chinese cards are shown only when currentLocale equals Locale.CHINESE, and
                    // every other locale gets the English cards. Both branches collect the same
                    // recommend-type state and pass its current value to the cards.
                    if (currentLocale == Locale.CHINESE) {
                        // The card content is a lambda that builds a closure from the State
                        // objects themselves rather than their values, then invokes it at once.
                        // This way the closure reads the latest recommend type and program data
                        // each time it composes.
                        ImprovementProgramCardsZh(
                            currentImprovementCardRecommendTypeState.value,
                            { ImprovementScreenImprovementScreenClosure2x3x1x1(
                                currentImprovementCardRecommendTypeState,
                                improvementRecommendProgramDataState,
                                mainViewModel
                            )() },
                        )
                    } else {
                        // This uses the same wiring as the Chinese branch and differs only in the
                        // card and closure classes.
                        ImprovementProgramCardsEn(
                            currentImprovementCardRecommendTypeState.value,
                            { ImprovementScreenImprovementScreenClosure2x3x1x2(
                                currentImprovementCardRecommendTypeState,
                                improvementRecommendProgramDataState,
                                mainViewModel
                            )() },
                        )
                    }
                }

                //我的练习
                ImprovementPageTabType.MyPractice -> {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                            // The day chooser is 114 dp tall, takes 95% of the column width and is
                            // paged by weekPagerState. It also receives the screen state, which
                            // holds the week data.
                            ChooseExerciseDayComponent(
                                Modifier
                                    .height(114.dp)
                                    .fillMaxWidth(0.95f), weekPagerState, mainViewModel.improvementScreen
                            )
                          //卡片内容
                        ImproveProgramUserExerciseCards(mainViewModel.improvementScreen, improveProgramUserExerciseLoadState.value)
                    }
                }

                else -> {}
            }
        }
    }
}
