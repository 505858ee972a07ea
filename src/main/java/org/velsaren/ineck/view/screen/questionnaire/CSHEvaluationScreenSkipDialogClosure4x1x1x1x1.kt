/*
 * Forwards each invocation to the wrapped onDismissRequest callback and adds nothing.
 */
package org.velsaren.ineck.view.screen.questionnaire

internal class CSHEvaluationScreenSkipDialogClosure4x1x1x1x1(private val onDismissRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismissRequest.invoke()
    }
}
