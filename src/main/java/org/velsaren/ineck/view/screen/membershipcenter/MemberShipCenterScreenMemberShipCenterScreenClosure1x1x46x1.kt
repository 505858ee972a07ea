/*
 * Singleton Int callback that ignores its argument and logs fixed text.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.util.LogUtil

object MemberShipCenterScreenMemberShipCenterScreenClosure1x1x46x1 : ((Int) -> Unit) {
    override fun invoke(it: Int) {
        LogUtil.i("it")
    }
}
