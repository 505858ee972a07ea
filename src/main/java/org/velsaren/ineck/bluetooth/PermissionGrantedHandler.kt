/*
 * Handles a list of permissions without reading it. The first call only clears a stored
 * first-request flag, and every later call shows a toast asking the user to grant the Bluetooth
 * permission.
 */
package org.velsaren.ineck.bluetooth

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.SPUtil

internal object PermissionGrantedHandler : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        val key = "isfirstrequestbluetoothpermission"
        if (SPUtil.getBoolean(key, true)) {
            SPUtil.putBoolean(key, false)
        } else {
            DialogUtil.showToast {
                Text(text = stringResource(id = R.string.should_grant_bluetooth_permission))
            }
        }
    }
}
