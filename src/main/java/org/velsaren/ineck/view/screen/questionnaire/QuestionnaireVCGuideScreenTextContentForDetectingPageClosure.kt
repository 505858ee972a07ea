/*
 * Function object that negates its integer argument, so 5 becomes -5.
 */
package org.velsaren.ineck.view.screen.questionnaire

internal object QuestionnaireVCGuideScreenTextContentForDetectingPageClosure : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
