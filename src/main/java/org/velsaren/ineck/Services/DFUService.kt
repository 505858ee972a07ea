/*
 * Sets up the Nordic DFU firmware-update service: tapping its notification opens
 * NotificationActivity, debug mode is off, and the foreground notification builder is left
 * unchanged.
 */
package org.velsaren.ineck.Services

import android.app.Activity

import androidx.core.app.NotificationCompat

import no.nordicsemi.android.dfu.DfuBaseService

import org.velsaren.ineck.screens.DFUScreens.NotificationActivity

class DFUService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity>? {
        return NotificationActivity::class.java
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun updateForegroundNotification(builder: NotificationCompat.Builder) {

    }
}
