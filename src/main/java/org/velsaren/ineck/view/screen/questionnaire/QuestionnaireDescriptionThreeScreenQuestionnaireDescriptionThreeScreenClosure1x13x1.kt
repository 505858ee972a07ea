/*
 * Click handler that sets the questionnaire guide flag on the home screen state, stores
 * "FaceGuide" as true in userSP, sets pageIndex to 1 and then pops back to the main route.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.util.popScreen
import org.velsaren.ineck.viewmodel.MainViewModel

internal class QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x13x1(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.homeScreen.isBootQuestionnaireVCGuideScreen.value = true
        userSP.edit().putBoolean("FaceGuide", true).apply()
        viewModel.pageIndex = 1
        popScreen(Screen.Main.route)
    }
}
