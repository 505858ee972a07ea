/*
 * Forwards each invocation straight to the wrapped cancel callback.
 */
package org.velsaren.ineck.view.screen

internal class LoginChinaScreenAgreementDialogClosure2x1x1x2x1x1(
    private val onCancel: () -> Unit,
) : () -> Unit {
    override fun invoke() = onCancel()
}
