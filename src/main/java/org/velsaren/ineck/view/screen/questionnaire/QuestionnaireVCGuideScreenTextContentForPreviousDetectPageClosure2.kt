/*
 * Doubles an Int, for example 3 to 6; large values overflow and wrap.
 */
package org.velsaren.ineck.view.screen.questionnaire

/**
 * Returns twice the value
 */
internal object QuestionnaireVCGuideScreenTextContentForPreviousDetectPageClosure2 : (Int) -> Int {
    override fun invoke(value: Int): Int = value * 2
}
