/*
 * Sets the shared enable state to false, so Compose readers of it recompose.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.MutableState

internal class CSHEvaluationScreenCSHEvaluationScreenClosure3x2x1(private val enable: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        enable.value = false
    }
}
