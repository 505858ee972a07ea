/*
 * Single-choice selection: clears every checked answer, then checks the one at index.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.model.QuestionModel

internal class CSHEvaluationScreenCSHEvaluationScreenClosure3x1x2x1x1(private val questionModel: QuestionModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        for (answer in questionModel.answer) {
            if (answer.check) {
                answer.check = false
            }
        }
        // An out-of-range index throws here, after the loop has already cleared the checks.
        questionModel.answer[index].check = true
    }
}
