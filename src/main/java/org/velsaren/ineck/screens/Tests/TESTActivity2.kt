/*
 * A debug screen with a toolbar and up-navigation that wires buttons for notification tests, date
 * setting, pain entry and pain results. It also has buttons that navigate to the DFU test, a
 * network utilities test and the third test screen. Each listener receives this activity, and the
 * pain listener also receives the edit text holding the entered value.
 */
package org.velsaren.ineck.screens.Tests

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import app.base.core.data.AppDatabase
import app.base.core.screens.tests.CurrentDateClickListener
import app.base.core.screens.tests.DfuTestClickListener
import app.base.core.screens.tests.GoTest3ClickListener
import app.base.core.screens.tests.NetworkUtilsTestClickListener
import app.base.core.screens.tests.NotificationConnectClickListener
import app.base.core.screens.tests.NotificationDisconnectClickListener
import app.base.core.screens.tests.NotificationRecalibrateClickListener
import app.base.core.screens.tests.PainClickListener
import app.base.core.screens.tests.UpdatePainResultsClickListener

import f.b.c.g_2
import f.i.b.m_2

import org.velsaren.ineck.R

class TESTActivity2 : g_2() {
    companion object {
        private const val DEFAULT_MODE = MODE_PRIVATE
    }

    val database: AppDatabase = AppDatabase(this)

    /**
     * The override returns true no matter what k.a() does.
     */
    override fun A(): Boolean {
        k.a()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_2)

        val toolbar = findViewById<View>(R.id.toolbar)
        // The nullable cast passes null to B when the toolbar id is missing, but a view of another
        // type still throws.
        B(toolbar as Toolbar?)


        // w() may return null, so the action bar is only touched when it is present.
        val actionBar = w()
        if (actionBar != null) {
            actionBar.n(true)
        }

        if (actionBar != null) {
            actionBar.n(true)

        }

        val notificationManager = m_2(this)

        // The non-null casts throw if any of these ids is missing from the layout.
        val disconnectButton = findViewById<View>(R.id.test_2_notification_disconnect) as Button
        val connectButton = findViewById<View>(R.id.test_2_notification_connect) as Button
        val recalibrationButton = findViewById<View>(R.id.test_2_notification_recalibrate) as Button

        disconnectButton.setOnClickListener(NotificationDisconnectClickListener(this))
        connectButton.setOnClickListener(NotificationConnectClickListener(this))
        recalibrationButton.setOnClickListener(NotificationRecalibrateClickListener(this))

        val setDateButton = findViewById<Button>(R.id.test2_button_current_date)
        setDateButton.setOnClickListener(CurrentDateClickListener(this))

        val setPainButton = findViewById<Button>(R.id.test2_pain_button)
        val text_pain = findViewById<EditText>(R.id.test2_pain_edit_text)

        // This is the only listener here that gets a view besides the activity, so it can read the
        // typed value when clicked.
        setPainButton.setOnClickListener(PainClickListener(text_pain, this))

        val updatePainButton = findViewById<Button>(R.id.test2_update_pain_database_results)
        updatePainButton.setOnClickListener(UpdatePainResultsClickListener(this))

        findViewById<Button>(R.id.test2_to_dfu_test).setOnClickListener(DfuTestClickListener(this))

        findViewById<Button>(R.id.test2_network_utils_test).setOnClickListener(NetworkUtilsTestClickListener(this))

        findViewById<Button>(R.id.test2_go_test_3).setOnClickListener(GoTest3ClickListener(this))
    }
}
