/*
 * A no-op callback, usable wherever a () -> Unit is required.
 */
package org.velsaren.ineck.view.screen.questionnaire

internal object CSHEvaluationScreenSkipDialogClosure : () -> Unit {
    override fun invoke() {}
}
