/*
 * A singleton no-argument callback that, when invoked, calls startScreen with the
 * QuestionnaireReport route and isPopPreviousScreen set to true.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

object QuestionnaireResultScreenQuestionnaireResultScreenClosure1x1x5 : Function0<Unit> {
    override fun invoke(): Unit =
        startScreen(
            route = Screen.QuestionnaireReport.route,
            isPopPreviousScreen = true
        )
}
