/*
 * Hides the finished dialog through the view model flag, then stores true under the
 * showTrailMembershipFinishedDialog preference key.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenTailMembershipFinishDialogClosure2x1x1x1(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isShowTailMembershipFinishedDialog = false
        SPUtil.putBoolean("showTrailMembershipFinishedDialog", true)
    }
}
