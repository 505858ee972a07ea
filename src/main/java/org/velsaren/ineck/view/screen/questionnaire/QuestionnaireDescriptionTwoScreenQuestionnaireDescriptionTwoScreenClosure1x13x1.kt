/*
 * Chooses the next collection screen from two boolean flags stored in userSP. If the ODI flag is
 * false, the ODI collection screen opens; otherwise the PROMIS collection screen opens.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.util.startScreen

internal object QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x13x1 : () -> Unit  {
    override fun invoke() {
        // A missing key reads as false, so the ODI screen opens until this flag has been written
        // as true.
        val typeTwoODI: Boolean = userSP.getBoolean(
            "QuestionnaireTypeTwoODI",
            false
        )

        // The result of this read plays no part in the branch below.
        val typeTwoPromis: Boolean = userSP.getBoolean(
            "QuestionnaireTypeTwoPromis",
            false
        )

        // ODI comes first; once it is done, continue with PROMIS
        if (!typeTwoODI) {
            startScreen(Screen.CollectionMeasureCollectionODI.route, true)
        } else {
            startScreen(Screen.CollectionMeasureCollectionPromis.route, true)
        }
    }
}
