/*
 * Shows the progress of a firmware update or rollback run by the Nordic DFU service for one
 * device, and when the transfer ends it posts a result notification and returns to the bottom
 * navigation screen. onCreate reads the device name and the update/rollback flag from the
 * launching intent, then builds the screen text, the success and failure titles and one progress
 * listener. onResume registers that listener and onPause unregisters it, so events reach this
 * screen only while it is in the foreground. Each progress event runs a ProgressAnimation from the
 * previously reported percent to the new one.
 */
package org.velsaren.ineck.screens.DFUScreens

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar
import android.widget.TextView

import f.b.c.g_2

import app.common.core.util.LanguageStrings.applyToViews
import app.common.core.util.LanguageStrings.displayedStrings
import app.common.core.util.LanguageStrings.format
import app.common.core.util.NotificationHelper

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

import org.velsaren.ineck.R
import org.velsaren.ineck.Utils.BluetoothBackground
import org.velsaren.ineck.screens.bottomNav.BottomNavActivity

class DFUUpdateActivity : g_2() {
    /**
     * Created in onCreate; Android calls onCreate before onResume, so the lateinit is always set
     * before onResume registers it.
     */
    lateinit var dfuProgressListener: DfuProgressListenerAdapter
    /**
     * Both titles are assigned in either branch of the update/rollback check in onCreate, so any
     * listener callback that reads them finds them initialized.
     */
    lateinit var notificationTitleSuccess: SpannableStringBuilder
    lateinit var notificationTitleFail: SpannableStringBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dfu_update)

        applyToViews(arrayOf<View>(findViewById<TextView>(R.id.dfu_update_text)), arrayOf(R.string.dfu_text_update), applicationContext)

        // The launching intent must carry extras, or the !! throws. When the name key is absent,
        // the default device name from displayedStrings is used instead.
        val name = intent.extras!!.getString(getString(R.string.bundle_dfu_name_key), displayedStrings[getString(R.string.dfu_device_default_name)] as String)
        // Bundle.getBoolean returns false for a missing key, so an intent without this flag takes
        // the rollback branch.
        val updateAction = intent.extras!!.getBoolean(getString(R.string.bundle_dfu_update_or_rollback_key))
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(1)

        if(updateAction){
            (findViewById<TextView>(R.id.dfu_update_text)).text = format(
                (displayedStrings[getString(R.string.dfu_text_update)]as String),
                name
            )
            notificationTitleSuccess = format((displayedStrings[getString(R.string.notification_update_success)]as String), name)
            notificationTitleFail = format((displayedStrings[getString(R.string.notification_update_failed)]as String), name)
        }
        else{
            (findViewById<TextView>(R.id.dfu_update_text)).text = format((displayedStrings[getString(R.string.dfu_text_rollback)]as String), name)
            notificationTitleSuccess = format((displayedStrings[getString(R.string.notification_rollback_success)]as String), name)
            notificationTitleFail = format((displayedStrings[getString(R.string.notification_rollback_failed)]as String), name)
        }

        // Captured and updated by the listener below, so it always holds the last percent
        // reported. Each animation starts from that value rather than from zero.
        var totalProgress = 0

        dfuProgressListener = object : DfuProgressListenerAdapter() {
            // Both views are looked up once, when the listener object is created, and then reused
            // by every callback.
            val progressBarText = findViewById<TextView>(R.id.dfu_update_percentage)
            val progressBar = findViewById<ProgressBar>(R.id.dfu_update_progressBar)

            // Before any percentage is known, the bar is indeterminate and shows the starting
            // status text; onDfuProcessStarting does the same.
            override fun onDeviceConnecting(deviceAddress: String) {
                progressBar.setIndeterminate(true)
                progressBarText.text = displayedStrings[getString(R.string.dfu_starting_status_our_resource_string)]
            }

            override fun onDfuProcessStarting(deviceAddress: String) {
                progressBar.setIndeterminate(true)
                progressBarText.text = displayedStrings[getString(R.string.dfu_starting_status_our_resource_string)]
            }

            override fun onProgressChanged(
                deviceAddress: String,
                percent: Int,
                speed: Float,
                avgSpeed: Float,
                currentPart: Int,
                partsTotal: Int
            ) {
                super.onProgressChanged(
                    deviceAddress,
                    percent,
                    speed,
                    avgSpeed,
                    currentPart,
                    partsTotal
                )
                // Switching off indeterminate mode is needed here, because the connecting and
                // starting callbacks left the bar spinning.
                progressBar.setIndeterminate(false)
                // For example, if the last event reported 20 and this one reports 35, the bar
                // animates from 20 to 35 over 1000 ms, and totalProgress then becomes 35.
                val progressAnimation = ProgressAnimation(progressBar, progressBarText, totalProgress, percent)
                progressAnimation.duration = 1000

                findViewById<ProgressBar>(R.id.dfu_update_progressBar).startAnimation(progressAnimation)

                totalProgress = percent
            }

            // Abort, completion and error all end the screen the same way: post a notification,
            // send a broadcast chosen by the device name, then restart BottomNavActivity. Abort
            // uses the failure title and id 4.
            override fun onDfuAborted(deviceAddress: String) {
                super.onDfuAborted(deviceAddress)
                NotificationHelper.showNotification(
                        notificationTitleFail,
                        format((displayedStrings[getString(R.string.notification_update_text)]as String), name),
                        applicationContext,
                        BottomNavActivity(),
                BluetoothBackground.deviceStateChannelId,
                4)

                // The name is compared with device-name resources, and only the first two matches
                // send a broadcast. The other three matches, and any name that matches none of
                // them, send nothing.
                when (name) {
                    getString(R.string.iNeck_name) -> { sendBroadcast(Intent("org.ineck.ACTION_INECK_UPDATE_FINISHED")) }
                    getString(R.string.iBack_name) -> { sendBroadcast(Intent("org.ineck.ACTION_IBACK_UPDATE_FINISHED")) }
                    getString(R.string.iCardio_name) -> { }
                    getString(R.string.iNeuro_name) -> { }
                    getString(R.string.iJoint_name) -> { }
                }

                val intent = Intent(applicationContext, BottomNavActivity::class.java)
                // NEW_TASK together with CLEAR_TASK clears the current task, including this
                // activity, so BottomNavActivity becomes the new root and back cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }


            // Same sequence as abort, but it uses the success title and notification id 3.
            override fun onDfuCompleted(deviceAddress: String) {
                super.onDfuCompleted(deviceAddress)
                NotificationHelper.showNotification(
                        notificationTitleSuccess,
                        format((displayedStrings[getString(R.string.notification_update_text)]as String), name),
                        applicationContext,
                        BottomNavActivity(),
                        BluetoothBackground.deviceStateChannelId,
                        3)


                when (name) {
                    getString(R.string.iNeck_name) -> { sendBroadcast(Intent("org.ineck.ACTION_INECK_UPDATE_FINISHED")) }
                    getString(R.string.iBack_name) -> { sendBroadcast(Intent("org.ineck.ACTION_IBACK_UPDATE_FINISHED")) }
                    getString(R.string.iCardio_name) -> { }
                    getString(R.string.iNeuro_name) -> { }
                    getString(R.string.iJoint_name) -> { }
                }

                val intent = Intent(applicationContext, BottomNavActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }


            // Handled exactly like an abort: failure title, id 4, the same broadcast and the same
            // navigation. The library's error code and message do not affect what is shown.
            override fun onError(
                deviceAddress: String,
                error: Int,
                errorType: Int,
                message: String?
            ) {
                super.onError(deviceAddress, error, errorType, message)

                NotificationHelper.showNotification(
                        notificationTitleFail,
                        format((displayedStrings[getString(R.string.notification_update_text)]as String), name),
                        applicationContext,
                        BottomNavActivity(),
                        BluetoothBackground.deviceStateChannelId,
                        4)

                when (name) {
                    getString(R.string.iNeck_name) -> { sendBroadcast(Intent("org.ineck.ACTION_INECK_UPDATE_FINISHED")) }
                    getString(R.string.iBack_name) -> { sendBroadcast(Intent("org.ineck.ACTION_IBACK_UPDATE_FINISHED")) }
                    getString(R.string.iCardio_name) -> { }
                    getString(R.string.iNeuro_name) -> { }
                    getString(R.string.iJoint_name) -> { }
                }

                val intent = Intent(applicationContext, BottomNavActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)

            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the listener is never left registered after
        // the screen leaves the foreground.
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener)
    }

    override fun onResume() {
        super.onResume()
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener)
    }

    /**
     * Animates the bar and its percent label from startProgress to endProgress. Both values are
     * percentages in the range 0 to 100, scaled to the bar's own max.
     */
    class ProgressAnimation(private val progressBar: ProgressBar, private val progressBarText: TextView, private val startProgress: Int, private val endProgress: Int) :
        Animation() {
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
            super.applyTransformation(interpolatedTime, transformation)
            // Linear interpolation. For example, with start 40, end 60 and interpolatedTime 0.5,
            // value is 50.0; with progressBar.max 1000, progress becomes 500 and the label reads
            // "50 %".
            val value = startProgress + (endProgress - startProgress) * interpolatedTime
            progressBar.progress = (progressBar.max * (value/100)).toInt()
            // Set the text to the progress bar's current percentage
            progressBarText.text = "${(value / 100 * 100).toInt()} %"
        }

    }

    /**
     * Overriding without calling super means the back key has no effect while the transfer screen
     * is shown.
     */
    override fun onBackPressed() {
    }
}
