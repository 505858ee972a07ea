/*
 * A stateless callback with no arguments that calls startScreen with the QuestionnaireModeSetting
 * route and a fixed true flag.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x13x1 : () -> Unit {
    override fun invoke() {
        startScreen(Screen.QuestionnaireModeSetting.route, true)
    }
}
