/*
 * Negates an Int; Int.MIN_VALUE overflows and comes back unchanged.
 */
package org.velsaren.ineck.view.screen.questionnaire

/**
 * Returns the negated value
 */
internal object QuestionnaireVCGuideScreenTextContentForPreviousDetectPageClosure : (Int) -> Int {
    override fun invoke(value: Int): Int = -value
}
