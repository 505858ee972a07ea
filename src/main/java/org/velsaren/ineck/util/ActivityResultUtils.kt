/*
 * Checks runtime permissions against the application context. Anything not yet granted goes
 * through the system dialog, run on the current activity's launcher, as do other activities, and
 * results come back as callbacks.
 */
package org.velsaren.ineck.util

import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import org.velsaren.ineck.activity
import org.velsaren.ineck.baseApplication

/**
 * Permission requests and activity results, through MainActivity.startLauncher.
 */
object ActivityResultUtils {

    /**
     * An empty array gives true.
     */
    fun checkPermissions(permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(baseApplication, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestPermissions(
        permissions: Array<String>,
        onAllGranted: () -> Unit,
        onDenied: (List<String>) -> Unit = {},
    ) {
        // When everything is already granted, onAllGranted runs synchronously and no dialog
        // appears.
        if (checkPermissions(permissions)) {
            onAllGranted()
            return
        }
        val contract = ActivityResultContracts.RequestMultiplePermissions()
        // The contract is used by hand: its intent goes through startLauncher, and parseResult
        // turns the raw result into a map.
        activity.startLauncher(contract.createIntent(activity, permissions)) { result ->
            val granted = contract.parseResult(result.resultCode, result.data)
            // A permission absent from the map, for example when the dialog is dismissed, counts
            // as denied.
            val denied = permissions.filter { granted[it] != true }
            if (denied.isEmpty()) onAllGranted() else onDenied(denied)
        }
    }

    fun startActivity(intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) {
        activity.startLauncher(intent) { result ->
            callback(result.resultCode, result.data)
        }
    }
}
