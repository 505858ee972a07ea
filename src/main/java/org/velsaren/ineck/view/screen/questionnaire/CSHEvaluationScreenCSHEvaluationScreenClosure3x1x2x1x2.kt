/*
 * Multiple-choice toggle: flips the check of the answer at index and leaves the other answers
 * untouched, then logs the new value.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.model.QuestionModel
import org.velsaren.ineck.util.LogUtil

internal class CSHEvaluationScreenCSHEvaluationScreenClosure3x1x2x1x2(private val questionModel: QuestionModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        questionModel.answer[index].check = !questionModel.answer[index].check
        LogUtil.i("it.answer[index].check = ${questionModel.answer[index].check}")
    }
}
