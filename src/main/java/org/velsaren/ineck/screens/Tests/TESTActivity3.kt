/*
 * A debug screen that builds an Account in test mode and a SessionManager around it, then attaches
 * listeners for head rotation, user info, onboarding, daily mean steps, and uploading or
 * cancelling work. The account and manager are lateinit and are assigned only in onCreate. A
 * database and a Timer are created when the activity is constructed.
 */
package org.velsaren.ineck.screens.Tests

import android.os.Bundle
import android.widget.Button

import app.base.core.data.AppDatabase
import app.base.core.screens.tests.CancelWorkClickListener
import app.base.core.screens.tests.GetDailyMeanClickListener
import app.base.core.screens.tests.GetUserInfoClickListener
import app.base.core.screens.tests.OnBoardedSetTrueClickListener
import app.base.core.screens.tests.RotateHeadClickListener
import app.base.core.screens.tests.UploadWorkClickListener

import cloud.sync.account.Account
import cloud.sync.account.api.AccountApi
import cloud.sync.account.api.session.SessionCallback
import cloud.sync.account.api.session.SessionManager

import f.b.c.g_2

import java.util.Timer

import k.d0

import org.velsaren.ineck.R
import org.velsaren.ineck.Utils.BluetoothBackground

class TESTActivity3 : g_2() {
    companion object {
        private const val DEFAULT_MODE = MODE_PRIVATE
    }

    private val self = this

    val database: AppDatabase = AppDatabase(self)

    /**
     * Reading either property before onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var account: Account
    lateinit var manager: SessionManager

    init {
        // The client is built from the shared builder but not kept
        d0(BluetoothBackground.httpClient.b())
    }

    /**
     * A java.util.Timer starts its own background thread as soon as it is constructed.
     */
    val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_3)

        account = Account(this)
        // Test mode is set before the account is wrapped in AccountApi, so the session manager
        // only ever sees the account in test mode.
        account.testMode = true

        // The manager, its API and its callback all get this activity as context.
        manager = SessionManager(this, AccountApi(account), SessionCallback(this))

        val rotateHeadButton = findViewById<Button>(R.id.test3_rotate_head)
        rotateHeadButton.setOnClickListener(RotateHeadClickListener(this))

        val getUserInfoButton = findViewById<Button>(R.id.test3_get_user_info)
        getUserInfoButton.setOnClickListener(GetUserInfoClickListener(this))

        val setOnBoardedButton = findViewById<Button>(R.id.test3_onBoarded_set_true)
        setOnBoardedButton.setOnClickListener(OnBoardedSetTrueClickListener(this))

        val getMeanStepsButton = findViewById<Button>(R.id.test3_get_daily_mean)
        getMeanStepsButton.setOnClickListener(GetDailyMeanClickListener(this))

        val uploadDataButton = findViewById<Button>(R.id.test3_upload_work)
        uploadDataButton.setOnClickListener(UploadWorkClickListener(this))

        val cancelWorkButton = findViewById<Button>(R.id.test3_cancel_work)
        cancelWorkButton.setOnClickListener(CancelWorkClickListener(this))
    }
}
