/*
 * Logs the literal text "it" through LogUtil.i and ignores the integer it receives.
 */
package org.velsaren.ineck.view.preview

import org.velsaren.ineck.util.LogUtil

internal object ComposableSingletonsMemberShipCenterScreenPerviewKtClosure1x1 : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        LogUtil.i("it")
    }
}
