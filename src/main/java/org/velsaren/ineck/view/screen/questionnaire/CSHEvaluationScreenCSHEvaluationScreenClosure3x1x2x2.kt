/*
 * Finishes the evaluation questionnaire: stamps the end time, stores the elapsed seconds in the
 * answer, and posts the answers through NetWork.enqueueBody. The callback passed to enqueueBody
 * marks part one done in userSP and then picks the next screen from the remaining completion
 * flags.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.viewmodel.MainViewModel

internal class CSHEvaluationScreenCSHEvaluationScreenClosure3x1x2x2(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mCSHEvaluationScreen.endTime = System.currentTimeMillis()
        // Long division by 1000 truncates to whole seconds, e.g. 90500 ms elapsed gives 90.
        viewModel.mCSHEvaluationScreen.answer.duration =
            (viewModel.mCSHEvaluationScreen.endTime - viewModel.mCSHEvaluationScreen.startTime) / 1000
        NetWork.enqueueBody(
            apiService.postCervicalVertebrae(viewModel.mCSHEvaluationScreen.getQuestionAnswer())
        ) {
            // 第一部分问卷已填写
            userSP.edit().putBoolean("QuestionnaireTypeOne", true).apply()
            val odi = userSP.getBoolean("QuestionnaireTypeTwoODI", false)
            val promis = userSP.getBoolean("QuestionnaireTypeTwoPromis", false)
            // Part two counts as done only when both the ODI and Promis flags are set.
            val typeTwo = odi && promis
            val typeThree = userSP.getBoolean("QuestionnaireTypeThree", false)
            val typeFour = userSP.getBoolean("QuestionnaireTypeFour", false)
            // Checks run in the order two, three, four, so the first unfinished part wins, and the
            // report opens when all are set; missing keys read as false.
            if (!typeTwo) {
                startScreen(Screen.QuestionnaireDescriptionTwo.route, true)
            } else if (!typeThree) {
                startScreen(Screen.QuestionnaireDescriptionThree.route, true)
            } else if (!typeFour) {
                startScreen(Screen.QuestionnaireDescriptionFour.route, true)
            } else {
                startScreen(Screen.QuestionnaireReport.route, true)
            }
        }
    }
}
