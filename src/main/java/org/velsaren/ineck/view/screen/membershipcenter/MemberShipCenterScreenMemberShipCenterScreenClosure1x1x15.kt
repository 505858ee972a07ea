/*
 * Shows the membership agreement dialog driven by dialogVisible. Its confirm callback sets
 * isChecked and hides the dialog, and its dismiss callback only hides it.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.runtime.Composable
import org.velsaren.ineck.view.preview.MemberShipAgreementDialog
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x15(
    private val memberShipCenterViewModel: MemberShipCenterViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MemberShipAgreementDialog(memberShipCenterViewModel.dialogVisible, {
            // 用户点击了确认
            memberShipCenterViewModel.isChecked = true
            // Confirming both accepts and closes, while dismissing never changes isChecked.
            memberShipCenterViewModel.dialogVisible = false
        }, {
            // 关闭对话框
            memberShipCenterViewModel.dialogVisible = false
        })
    }
}
