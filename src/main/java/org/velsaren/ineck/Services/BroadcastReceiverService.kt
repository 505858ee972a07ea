/*
 * Registers three receivers when the service is created: one for the system Bluetooth on/off
 * broadcast, and one each for the app's iNeck and iBack action strings. Each receiver is kept in a
 * companion field so other code can reach it. appState and languageProvider must be placed in the
 * companion before the service starts, because onCreate copies them into the receivers only at
 * that moment. onDestroy unregisters all three receivers and nulls the fields.
 */
package org.velsaren.ineck.Services

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.common.core.receivers.ConnectionStateReceiver
import app.common.core.receivers.devices.IBackEventReceiver
import app.common.core.receivers.devices.IneckEventReceiver
import app.common.core.ui.main.AppState

/**
 * Holds the app's dynamic broadcast receivers and unregisters them when the service is destroyed.
 */
class BroadcastReceiverService : Service() {

    /**
     * Returning null means clients cannot bind; the service can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        appStateReceiver = ConnectionStateReceiver().also {
            // Receives BluetoothAdapter.ACTION_STATE_CHANGED, which the system sends whenever the
            // adapter turns on or off.
            registerReceiver(it, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        }

        ineckEventReceiver = IneckEventReceiver().also {
            val ineckFilter = IntentFilter().apply {
                addAction("org.ineck.ACTION_INECK_CONNECTED")
                addAction("org.ineck.ACTION_INECK_DISCONNECTED")
                addAction("com.ineck.ACTION_INECK_SERVICES_DISCOVERED")
                addAction("org.ineck.ACTION_INECK_DATA_RECEIVED")
                addAction("org.ineck.ACTION_INECK_NEEDS_UPDATE")
                addAction("org.ineck.ACTION_INECK_DOESNT_NEED_UPDATE")
                addAction("org.ineck.ACTION_INECK_UPDATE_FINISHED")
                addAction("orgineck.ACTION_INECK_BATTERY_LOW")
                addAction("org.ineck.ACTION_INECK_CALIBRATED")
                addAction("orgineck.ACTION_INECK_RECALIBRATE")
                addAction("orgineck.ACTION_INECK_RESTART")
            }
            // RECEIVER_NOT_EXPORTED means broadcasts with these actions from other apps are not
            // delivered.
            ContextCompat.registerReceiver(this, it, ineckFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        ibackEventReceiver = IBackEventReceiver().also {
            val ibackFilter = IntentFilter().apply {
                addAction("org.ineck.ACTION_IBACK_CONNECTED")
                addAction("org.ineck.ACTION_IBACK_DISCONNECTED")
                addAction("com.ineck.ACTION_IBACK_SERVICES_DISCOVERED")
                addAction("org.ineck.ACTION_IBACK_DATA_RECEIVED")
                addAction("org.ineck.ACTION_IBACK_NEEDS_UPDATE")
                addAction("org.ineck.ACTION_IBACK_DOESNT_NEED_UPDATE")
                addAction("org.ineck.ACTION_IBACK_UPDATE_FINISHED")
                addAction("orgineck.ACTION_IBACK_BATTERY_LOW")
                addAction("org.ineck.ACTION_IBACK_CALIBRATED")
                addAction("orgineck.ACTION_IBACK_RECALIBRATE")
                addAction("orgineck.ACTION_IBACK_RESTART")
            }
            ContextCompat.registerReceiver(this, it, ibackFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // The whole block is skipped when appState is null, and later changes to the companion
        // fields are not pushed into the receivers.
        if(appState != null) {
            appStateReceiver!!.appState = appState
            ineckEventReceiver!!.appState = appState
            ineckEventReceiver!!.languageProvider = languageProvider
            ibackEventReceiver!!.appState = appState
            ibackEventReceiver!!.languageProvider = languageProvider
        }
    }

    override fun onDestroy() {
        // Each unregisterReceiver throws IllegalArgumentException if its receiver is not
        // registered, so this relies on onCreate having registered all three.
        unregisterReceiver(appStateReceiver)
        unregisterReceiver(ineckEventReceiver)
        unregisterReceiver(ibackEventReceiver)

        appStateReceiver = null
        ineckEventReceiver = null
        ibackEventReceiver = null
    }

    /**
     * These static fields outlive any single service instance; the receiver fields are non-null
     * only between onCreate and onDestroy.
     */
    companion object {
        var appStateReceiver: ConnectionStateReceiver? = null
        var ineckEventReceiver: IneckEventReceiver? = null
        var ibackEventReceiver: IBackEventReceiver? = null

        var appState: AppState? = null
        var languageProvider: FragmentActivity? = null
    }
}
