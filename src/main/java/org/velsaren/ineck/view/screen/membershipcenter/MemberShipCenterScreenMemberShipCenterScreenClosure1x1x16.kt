/*
 * Renders the silver-tier VIP benefits list, read from the view model each time the lambda is
 * invoked. Its callback only logs the literal text "it".
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.runtime.Composable
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.preview.VipBenefitsInMemberShipCenter
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x16(
    private val memberShipCenterViewModel: MemberShipCenterViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VipBenefitsInMemberShipCenter(
            memberShipCenterViewModel.vipBenefitsListWithSilver,
            {
                LogUtil.i("it")
            },
        )
    }
}
