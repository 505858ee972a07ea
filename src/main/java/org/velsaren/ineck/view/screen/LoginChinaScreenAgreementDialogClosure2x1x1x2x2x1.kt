/*
 * Forwards each invocation straight to the wrapped confirm callback, unchanged.
 */
package org.velsaren.ineck.view.screen

internal class LoginChinaScreenAgreementDialogClosure2x1x1x2x2x1(
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() = onConfirm()
}
