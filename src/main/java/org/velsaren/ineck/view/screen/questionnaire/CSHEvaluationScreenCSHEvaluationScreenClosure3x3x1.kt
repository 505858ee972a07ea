/*
 * Leaves the evaluation without submitting. It clears the enable state, then routes to the first
 * questionnaire part whose completion flag in userSP is still false, or to the report when all are
 * set. Unlike the submitting path, it does not write the part-one flag.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP

internal class CSHEvaluationScreenCSHEvaluationScreenClosure3x3x1(private val enable: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        enable.value = false
        val odi = userSP.getBoolean("QuestionnaireTypeTwoODI", false)
        val promis = userSP.getBoolean("QuestionnaireTypeTwoPromis", false)
        // Both ODI and Promis must be true for part two to count as complete.
        val typeTwo = odi && promis
        val typeThree = userSP.getBoolean("QuestionnaireTypeThree", false)
        val typeFour = userSP.getBoolean("QuestionnaireTypeFour", false)
        if (!typeTwo) {
            startScreen(Screen.QuestionnaireDescriptionTwo.route, true)
        } else if (!typeThree) {
            startScreen(Screen.QuestionnaireDescriptionThree.route, true)
        } else if (!typeFour) {
            startScreen(Screen.QuestionnaireDescriptionFour.route, true)
        } else {
            startScreen(Screen.QuestionnaireReport.route, true)
        }
    }
}
