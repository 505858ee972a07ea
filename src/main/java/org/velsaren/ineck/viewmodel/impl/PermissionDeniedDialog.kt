package org.velsaren.ineck.viewmodel.impl

import androidx.compose.runtime.Composable

import org.velsaren.ineck.R
import org.velsaren.ineck.util.APPUtil
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.dialog.AIHTipButtonDialog

// Tells the user a permission was denied and offers to open the app's settings page
internal val permissionDeniedDialog: @Composable () -> Unit = {
    AIHTipButtonDialog(
        localeResources.getString(R.string.permission_denied),
        localeResources.getString(R.string.to_authorization),
        { APPUtil.goAPPDetail() },
    ) {
        // The trailing lambda only hides the toast; opening the app's settings is the action given
        // before it.
        DialogUtil.hideToast()
    }
}
