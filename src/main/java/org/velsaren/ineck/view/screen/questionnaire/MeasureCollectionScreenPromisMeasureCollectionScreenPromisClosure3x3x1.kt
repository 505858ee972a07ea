/*
 * Zero-argument callback that sets a caller-owned Compose flag to false, then opens the third
 * questionnaire description screen through startScreen.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal class MeasureCollectionScreenPromisMeasureCollectionScreenPromisClosure3x3x1(private val enable: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        enable.value = false
        startScreen(Screen.QuestionnaireDescriptionThree.route, true)
    }
}
