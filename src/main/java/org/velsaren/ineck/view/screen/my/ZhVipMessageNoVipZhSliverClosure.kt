/*
 * Provides a no-argument callback whose invoke body is empty, so calling it does nothing.
 */
package org.velsaren.ineck.view.screen.my

internal object ZhVipMessageNoVipZhSliverClosure : () -> Unit {

    override fun invoke() {

    }
}
