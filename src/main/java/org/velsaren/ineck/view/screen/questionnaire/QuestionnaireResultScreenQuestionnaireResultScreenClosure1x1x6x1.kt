/*
 * A callback that holds three completion flags and, when invoked, picks one questionnaire
 * description route to pass to startScreen with isPopPreviousScreen set to true. The flags are
 * fixed when the callback is built, so every call on one instance picks the same route.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

class QuestionnaireResultScreenQuestionnaireResultScreenClosure1x1x6x1(
    private val hasFinishedQuestionnaireTypeOne: Boolean,
    private val hasFinishedQuestionnaireTypeTwo: Boolean,
    private val hasFinishedQuestionnaireTypeThree: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Branches are checked top to bottom, so the first unfinished type wins: flags (true,
        // false, false) lead to Two, not Three.
        when {
            !hasFinishedQuestionnaireTypeOne -> {
                startScreen(
                    route = Screen.QuestionnaireDescriptionOne.route,
                    isPopPreviousScreen = true
                )
            }
            !hasFinishedQuestionnaireTypeTwo -> {
                startScreen(
                    route = Screen.QuestionnaireDescriptionTwo.route,
                    isPopPreviousScreen = true
                )
            }
            !hasFinishedQuestionnaireTypeThree -> {
                startScreen(
                    route = Screen.QuestionnaireDescriptionThree.route,
                    isPopPreviousScreen = true
                )
            }
            else -> {
                // Reached only when all three flags are true.
                startScreen(
                    route = Screen.QuestionnaireDescriptionFour.route,
                    isPopPreviousScreen = true
                )
            }
        }

    }
}
