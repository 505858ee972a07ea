/*
 * Click handler that leaves the VC guide for the fourth questionnaire description screen. It
 * starts that route, clears the home screen's boot flag for this guide, and then closes the dialog
 * with DetectedResult.None.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * @param mainViewModel
 * @param onDismissEvent
 */
internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x4(
    private val mainViewModel: MainViewModel,
    private val onDismissEvent: (DetectedResult) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // 跳转到问卷说明页
        startScreen(Screen.QuestionnaireDescriptionFour.route)
        // The flag is cleared before the dismiss callback runs, so it already reads false when
        // onDismissEvent executes.
        mainViewModel.homeScreen.isBootQuestionnaireVCGuideScreen.value = false

        // 退出对话框
        onDismissEvent(DetectedResult.None)
    }
}
