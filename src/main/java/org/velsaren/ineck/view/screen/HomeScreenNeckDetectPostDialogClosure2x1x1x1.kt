/*
 * Clears the AI neck-detect prompt flag and the questionnaire guide flag, then navigates to the
 * neck detection questionnaire route, so both flags are false before navigation.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenNeckDetectPostDialogClosure2x1x1x1(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.homeScreen.showEnterAiNeckDetect = false
        viewModel.homeScreen.isBootQuestionnaireVCGuideScreen.value = false
        startScreen(route = Screen.QuestionnaireNeckDetection.route)
    }
}
