/*
 * Shows the agreement dialog driven by the view model's dialogVisible flag and wires its two
 * callbacks to write that shared state back.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.runtime.Composable
import org.velsaren.ineck.view.preview.MemberShipAgreementDialog
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x40 (
    private val memberShipCenterViewModel: MemberShipCenterViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MemberShipAgreementDialog(
            memberShipCenterViewModel.dialogVisible,
            {
                // The first callback sets isChecked to true whatever it was, then hides the
                // dialog.
                memberShipCenterViewModel.isChecked = true
                memberShipCenterViewModel.dialogVisible = false
            },
            {
                // The second callback only hides the dialog and leaves isChecked unchanged.
                memberShipCenterViewModel.dialogVisible = false
            }
        )
    }
}
