/*
 * Reacts to a camera permission request using a stored flag that defaults to true: while it reads
 * true, the call only sets it false, and once it is false each call shows a toast asking for
 * camera authorization.
 */
package org.velsaren.ineck.viewmodel.impl

import androidx.compose.material3.Text
import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.localeResources

internal object HomeScreenEventImplOnScanClickClosure2 : Function1<@ParameterName(name = "permission") List<String>, Unit>{
    override fun invoke(permission: List<String>) {
        if (SPUtil.getBoolean("isfirstrequestcamerapermission", true)) {
            SPUtil.putBoolean("isfirstrequestcamerapermission", false)
        } else {
            DialogUtil.showToast {
                Text(text = localeResources.getString(R.string.authorization_camera_permission))
            }
        }
    }

}
