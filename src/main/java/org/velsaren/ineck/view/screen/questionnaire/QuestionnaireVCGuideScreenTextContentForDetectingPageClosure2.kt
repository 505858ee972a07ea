/*
 * Function object that doubles its integer argument, so 5 becomes 10.
 */
package org.velsaren.ineck.view.screen.questionnaire

internal object QuestionnaireVCGuideScreenTextContentForDetectingPageClosure2 : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value * 2
    }
}
