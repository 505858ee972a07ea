/*
 * Records the ODI part as finished in userSP, then opens the next unfinished step. Promis comes
 * first, then part three, then part four, and finally the report.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP

internal object MeasureCollectionScreenODIMeasureCollectionScreenODIClosure3x1x1 : () -> Unit {
    override fun invoke() {
        userSP.edit().putBoolean("QuestionnaireTypeTwoODI", true).apply()
        val promis = userSP.getBoolean("QuestionnaireTypeTwoPromis", false)
        val typeThree = userSP.getBoolean("QuestionnaireTypeThree", false)
        val typeFour = userSP.getBoolean("QuestionnaireTypeFour", false)
        // Only the Promis flag is checked for part two, since ODI was just set; missing keys read
        // as false.
        if (!promis) {
            startScreen(Screen.CollectionMeasureCollectionPromis.route, true)
        } else if (!typeThree) {
            startScreen(Screen.QuestionnaireDescriptionThree.route, true)
        } else if (!typeFour) {
            startScreen(Screen.QuestionnaireDescriptionFour.route, true)
        } else {
            startScreen(Screen.QuestionnaireReport.route, true)
        }
    }
}
