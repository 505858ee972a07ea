/*
 * Another no-op callback; invoking it changes no state.
 */
package org.velsaren.ineck.view.screen.questionnaire

internal object CSHEvaluationScreenSkipDialogClosure2 : () -> Unit {
    override fun invoke() {}
}
