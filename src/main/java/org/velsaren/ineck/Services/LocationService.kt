/*
 * Keeps the app in the foreground with a minimum-priority notification on the location channel, on
 * Android O and later only. Tapping the notification opens the main navigation screen once the
 * disclaimer flag is saved, and the authentication screen otherwise. Every start request repeats
 * this setup. Removing the app's task clears pending Bluetooth requests and events, cancels the
 * app's notifications and leaves the foreground.
 */
package org.velsaren.ineck.Services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.auth0.android.provider.AuthenticationActivity

import app.common.core.language.LanguageStrings
import app.common.core.ui.main.AppState

import org.velsaren.ineck.R
import org.velsaren.ineck.Utils.BluetoothBackground
import org.velsaren.ineck.screens.bottomNav.BottomNavActivity

class LocationService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This is the same preferences file that BluetoothLeService opens.
            val sharedPreferences = getSharedPreferences(
                "org.velsaren.ineck.sharedprefs",
                Context.MODE_PRIVATE
            )

            var pendingIntent: PendingIntent? = null

            //If the user proceeded past the disclaimer, take them to the home page, else take them to the login screen
            if (sharedPreferences != null && sharedPreferences.getBoolean(
                    getString(R.string.pref_disclaimer_finish),
                    false
                )
            ) {
                // Both branches use request code 0, but their target classes differ, so they yield
                // distinct PendingIntents; FLAG_IMMUTABLE is required from Android 12 on.
                pendingIntent =
                    Intent(this, BottomNavActivity::class.java).let { notificationIntent ->
                        PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    }
            } else {
                pendingIntent =
                    Intent(this, AuthenticationActivity::class.java).let { notificationIntent ->
                        PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    }
            }

            // The channel must already exist, because Android O and later reject a foreground
            // notification posted to an unknown channel.
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, BluetoothBackground.LOCATION_CHANNEL_ID).apply {
                setSmallIcon(R.drawable.ic_aih_logo_black)
                setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_aih_logo_black))
                setContentIntent(pendingIntent)
                color = this@LocationService.resources.getColor(R.color.light_blue, null)
                setContentTitle(LanguageStrings.displayedStrings[getString(R.string.notification_location)]!!)
                // PRIORITY_MIN affects only pre-O devices; on O and later the channel's importance
                // applies, and this block runs only there.
                priority = NotificationCompat.PRIORITY_MIN
                setCategory(NotificationCompat.CATEGORY_SERVICE)
            }

            val notification: Notification = builder.build()
            startForeground(6, notification)
        }
    }

    /**
     * Calling onCreate again makes every start rebuild the notification with the current
     * disclaimer state and post it again under the same id; the default return value is
     * START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        onCreate()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        //Clear all pending tasks
        BluetoothBackground.pendingRequests.clear()
        AppState.pendingEvents.clear()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        // Removes the notification, but this does not stop the service itself.
        stopForeground(true)

    }
}
