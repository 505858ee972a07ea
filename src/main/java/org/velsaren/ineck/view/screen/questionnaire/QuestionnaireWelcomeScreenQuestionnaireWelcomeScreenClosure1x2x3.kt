/*
 * A handler that stores the same welcome-screen flag as the forward path, but finishes the screen
 * instead of navigating.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.util.finish
import org.velsaren.ineck.util.userSP

internal object QuestionnaireWelcomeScreenQuestionnaireWelcomeScreenClosure1x2x3 : () -> Unit {
    override fun invoke() {
        userSP.edit().putBoolean("StartedQuestionnaireWelcomeScreen", true).apply()
        finish()
    }
}
