/*
 * Shared no-op callback object; invoking it has no effect.
 */
package org.velsaren.ineck.view.screen.payment

internal object PaymentScreenPayItemClosure : () -> Unit {
  override fun invoke() {}
}
