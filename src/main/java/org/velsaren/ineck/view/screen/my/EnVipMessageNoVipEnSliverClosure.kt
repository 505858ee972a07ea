/*
 * Singleton no-op callback; calling it has no effect and returns Unit.
 */
package org.velsaren.ineck.view.screen.my

internal object EnVipMessageNoVipEnSliverClosure : Function0<Unit> {
    override operator fun invoke(): Unit = Unit
}
