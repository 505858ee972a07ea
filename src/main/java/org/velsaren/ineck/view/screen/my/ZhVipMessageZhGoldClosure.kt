/*
 * Supplies a no-argument callback with an empty invoke body, so calling it has no effect.
 */
package org.velsaren.ineck.view.screen.my

internal object ZhVipMessageZhGoldClosure : () -> Unit {

    override fun invoke() {

    }
}
