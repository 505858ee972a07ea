/*
 * Shared no-argument callback object; invoking it does nothing and returns Unit.
 */
package org.velsaren.ineck.view.screen.my

internal object EnVipMessageEnGoldClosure : Function0<Unit> {
    override operator fun invoke(): Unit = Unit
}
