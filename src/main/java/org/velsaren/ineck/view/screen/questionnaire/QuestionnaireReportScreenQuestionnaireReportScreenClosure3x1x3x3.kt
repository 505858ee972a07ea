/*
 * Plain callback doing the same reload as Closure3x1x2, passing the current recommend type, which
 * is read when the callback fires.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.viewmodel.MainViewModel

internal class QuestionnaireReportScreenQuestionnaireReportScreenClosure3x1x3x3(private val mainViewModel: MainViewModel) :
    () -> Unit {
    override fun invoke() {
        mainViewModel.improvementScreen.loadImprovementProgramsData(
            mainViewModel.improvementScreen.currentImprovementCardRecommendType.value
        )
    }
}
