package org.velsaren.ineck.screens.DFUScreens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.velsaren.ineck.MainActivity

/**
 * Opened when the DFU notification is tapped: brings the app up (starting it if it isn't running)
 * and finishes.
 */
class NotificationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app is not running: start it, passing the notification's extras on
        if (isTaskRoot) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getIntent().extras?.let { intent.putExtras(it) }
            startActivity(intent)
        }
        finish()
    }
}
