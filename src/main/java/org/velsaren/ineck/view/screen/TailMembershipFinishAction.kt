/*
 * When invoked, clears isShowTailMembershipFinishedDialog on the view model, stores true under the
 * "showTrailMembershipFinishedDialog" preference key, then starts the MemberShipCenter screen
 * route.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.MainViewModel

class TailMembershipFinishAction(val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isShowTailMembershipFinishedDialog = false
        SPUtil.putBoolean("showTrailMembershipFinishedDialog", true)
        Screen.MemberShipCenter.route.startScreen(false)
    }
}
