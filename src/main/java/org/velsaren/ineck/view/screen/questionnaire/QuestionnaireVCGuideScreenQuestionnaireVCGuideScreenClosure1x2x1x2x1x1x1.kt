/*
 * Click handler that opens the QuestionnaireDescriptionFour screen. It then clears the home
 * screen's boot flag for this guide and dismisses with DetectedResult.None, in that order.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.MainViewModel

internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x2x1x1x1(
    private val mainViewModel: MainViewModel,
    private val onDismissEvent: (DetectedResult) -> Unit
): () -> Unit {
    override fun invoke() {
        startScreen(Screen.QuestionnaireDescriptionFour.route)
        mainViewModel.homeScreen.isBootQuestionnaireVCGuideScreen.value = false
        onDismissEvent(DetectedResult.None)
    }
}
