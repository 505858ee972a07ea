/*
 * Starts a scan at once if camera permission is already granted. Otherwise it shows the power
 * dialog, and the handlers that set showPowerDialogVisibleState back to false close it again.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.viewmodel.dao.RedemptionCodeViewModel

internal class UseRedemptionCodeScreenUseRedemptionCodeScreenClosure1x1x1(private val viewModel: RedemptionCodeViewModel) : Function0<Unit> {
    override fun invoke() {
        if (ActivityResultUtils.checkPermissions(arrayOf(android.Manifest.permission.CAMERA))) {
            viewModel.onScanClick()
        } else {
            viewModel.showPowerDialogVisibleState = true
        }
    }
}
