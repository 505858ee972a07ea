/*
 * Wraps the VipBenefitsInMemberShipCenter call as a composable lambda over a silver benefit list
 * fixed at construction.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.runtime.Composable
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.preview.VipBenefitObject
import org.velsaren.ineck.view.preview.VipBenefitsInMemberShipCenter

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x1(
    private val vipBenefitsListWithSilver: List<VipBenefitObject>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VipBenefitsInMemberShipCenter(
            vipBenefitsListWithSilver,
            {
                // Logs the literal text "it", not the value of any argument the callback may
                // receive.
                LogUtil.i("it")
            },
        )
    }
}
