package org.velsaren.ineck.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import org.velsaren.ineck.activity

object APPUtil {

    /**
     * Opens the app's page in the system settings (after a permission was refused).
     */
    fun goAPPDetail() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
