/*
 * Sets all five questionnaire type flags to false in user preferences, then starts the
 * questionnaire welcome route. Each flag uses its own editor and apply, so each write is queued on
 * its own.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP

internal object QuestionnaireReportScreenQuestionnaireReportScreenClosure2x1x2 : () -> Unit {
    override fun invoke() {
        userSP.edit().putBoolean("QuestionnaireTypeOne", false).apply()
        userSP.edit().putBoolean("QuestionnaireTypeTwoODI", false).apply()
        userSP.edit().putBoolean("QuestionnaireTypeTwoPromis", false).apply()
        userSP.edit().putBoolean("QuestionnaireTypeThree", false).apply()
        userSP.edit().putBoolean("QuestionnaireTypeFour", false).apply()
        startScreen(Screen.QuestionnaireWelcome.route, true)
    }
}
