/*
 * Delegates each invocation straight to the wrapped onConfirm callback.
 */
package org.velsaren.ineck.view.screen.questionnaire

internal class CSHEvaluationScreenSkipDialogClosure4x1x1x2x1(private val onConfirm: () -> Unit) : () -> Unit {
    override fun invoke() {
        onConfirm.invoke()
    }
}
