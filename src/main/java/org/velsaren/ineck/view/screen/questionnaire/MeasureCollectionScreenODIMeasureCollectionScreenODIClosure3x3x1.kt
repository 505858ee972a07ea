/*
 * Clears the enable state and moves on from the ODI step without setting its flag. It routes to
 * Promis, part three, part four or the report, whichever comes first while still unfinished in
 * userSP.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP

internal class MeasureCollectionScreenODIMeasureCollectionScreenODIClosure3x3x1(private val enable: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        enable.value = false
        val promis = userSP.getBoolean("QuestionnaireTypeTwoPromis", false)
        val typeThree = userSP.getBoolean("QuestionnaireTypeThree", false)
        val typeFour = userSP.getBoolean("QuestionnaireTypeFour", false)
        // The ODI flag is not read here; when all three flags are true, the report opens.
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
