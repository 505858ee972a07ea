/*
 * A no-argument handler that navigates to the first questionnaire description screen and records
 * in user preferences that the welcome screen was started.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP

internal object QuestionnaireWelcomeScreenQuestionnaireWelcomeScreenClosure1x2x1 : () -> Unit {
    override fun invoke() {
        startScreen(Screen.QuestionnaireDescriptionOne.route, true)
        // apply() writes asynchronously, so the flag is persisted after navigation has been
        // requested.
        userSP.edit().putBoolean("StartedQuestionnaireWelcomeScreen", true).apply()
    }
}
