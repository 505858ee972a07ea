package org.velsaren.ineck.viewmodel

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.model.TimeStamp
import org.velsaren.ineck.navController
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.util.SPUtil

/**
 * The trial-time limit. MainViewModel adds the use the server holds to the use recorded on this
 * phone, counts each second the main screen is open, and past 360000 s raises the trial-finished dialog once.
 */
@RunWith(RobolectricTestRunner::class)
class TrialTimeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    private val finished get() = baseApplication.getString(R.string.trail_membership_100_hours_finished)

    private fun dialogShown() = compose.onAllNodes(hasText(finished)).fetchSemanticsNodes(false).isNotEmpty()

    /** A span of use an earlier session uploaded, as MainViewModel.postTimeStamp uploads it. */
    private fun uploadedUse(id: String, seconds: Long) {
        var done = false
        NetWork.postTimeStamp(TimeStamp(uuid = id, startTime = 1_700_000_000L, endTime = 1_700_000_000L + seconds, duration = seconds)) { done = true }
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done)
    }

    @Test
    fun theTrialEndsPast100HoursOfUseAndSendsToTheMembershipCenterOnce() {
        val id = AppHarness.signIn()
        uploadedUse(id, 359_990)
        AppHarness.launch(compose)
        val model = ViewModelProvider(navController.getBackStackEntry(Screen.Main.route))[MainViewModel::class.java]
        AppHarness.waitUntil(compose) { model.onlineTime >= 359_990 }
        assertTrue(model.onlineTime <= model.trialTimeLimit)
        assertTrue(!dialogShown())

        compose.mainClock.advanceTimeBy(12_000)
        AppHarness.waitUntil(compose) { dialogShown() }
        assertTrue(model.onlineTime > model.trialTimeLimit)
        compose.onNode(hasText(baseApplication.getString(R.string.membership_center)) and hasAnyAncestor(isDialog()))
            .performClick()
        AppHarness.waitForRoute(compose) { it?.startsWith(Screen.MemberShipCenter.route) == true }
        assertTrue(SPUtil.getBoolean("showTrailMembershipFinishedDialog", false))

        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitForIdle()
        assertTrue(!dialogShown())
    }
}
