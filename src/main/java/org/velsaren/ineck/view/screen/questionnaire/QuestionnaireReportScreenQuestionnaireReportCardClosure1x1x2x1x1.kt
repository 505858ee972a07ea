/*
 * Layout callback that writes the size of the node it is attached to into parentSize each time it
 * is called with new coordinates.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

internal class QuestionnaireReportScreenQuestionnaireReportCardClosure1x1x2x1x1(
    private val parentSize: MutableState<IntSize>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        parentSize.value = coordinates.size
    }
}
