/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package org.velsaren.ineck.view.screen

internal object LoginChinaScreenAgreementDialogClosure : () -> Unit {
    override fun invoke() = Unit
}
