/*
 * Sets the QuestionnaireTypeThree flag to true in user preferences, then starts the
 * QuestionnaireDescriptionFour route with true as startScreen's second argument.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP

internal object QuestionnaireNeckDetectionScreenQuestionnaireNeckDetectionScreenClosure3x2x1 : () -> Unit {
    override fun invoke() {
        userSP.edit().putBoolean("QuestionnaireTypeThree", true).apply()
        startScreen(Screen.QuestionnaireDescriptionFour.route, true)
    }
}
