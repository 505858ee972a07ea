/*
 * Renders the captured benefits list, with a click handler limited to a single log call.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.runtime.Composable
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.preview.VipBenefitObject
import org.velsaren.ineck.view.preview.VipBenefitsInMemberShipCenter

internal class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x31(
    private val vipBenefitsListWithSilver: List<VipBenefitObject>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only the list and the handler are passed, so any other parameters keep their defaults.
        VipBenefitsInMemberShipCenter(
            vipBenefitsListWithSilver,
            silverVipBenefitClickLog@{
                // Nothing from the click is stored or forwarded.
                LogUtil.i("it")
            }
        )
    }
}
