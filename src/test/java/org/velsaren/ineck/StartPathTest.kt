/*
 * Tests the start path of the app under Robolectric. Each test begins from AppHarness.reset,
 * launches MainActivity through the harness, and then checks the route, the screen texts, the
 * stored flags or the database. The usage-time test drives the activity lifecycle and reads the
 * timestamps the app writes for the signed-in user.
 */
package org.velsaren.ineck

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.AppHarness.route
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.util.SPUtil

/** The app's start path (splash, first-run intro, login or main) and its usage-time record. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    /**
     * The rule starts no activity of its own. AppHarness.launch starts MainActivity, and the rule
     * only finds nodes and advances the clock.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Resolves resource strings, so the lookups follow the English locale that reset sets.
     */
    private fun text(id: Int) = baseApplication.getString(id)

    @Before
    fun setUp() = AppHarness.reset()

    @Test
    fun freshInstallGoesThroughTheIntroToLogin() {
        // Runs reset a second time, overriding the default of the @Before, so that the splash
        // treats this as a first start.
        AppHarness.reset(firstStart = true)
        AppHarness.launch(compose)
        // With firstStart set, the splash hands on to the intro pager rather than to login.
        assertEquals(Screen.Splash2.route, route)
        repeat(3) { compose.onRoot().performTouchInput { swipeLeft() } }
        compose.onNodeWithText(text(R.string.experience_now)).performClick()
        AppHarness.waitForRoute(compose) { it == Screen.Login.route }
        // The default here is true, so reading false proves that the click stored the flag.
        assertFalse(SPUtil.getBoolean(SPConstant.IS_FIRST_START, true))
    }

    @Test
    fun signedInUserGoesToMainAndItsTabsSwitch() {
        AppHarness.signIn()
        AppHarness.launch(compose)
        // A saved sign-in takes the splash straight to Main.
        assertEquals(Screen.Main.route, route)
        compose.onNodeWithText(text(R.string.mine)).performClick()
        compose.waitForIdle()
        compose.onNodeWithText(text(R.string.personal_data)).assertExists()
    }

    @Test
    fun usageTimeIsRecordedOnPauseAndResume() {
        val id = AppHarness.signIn()
        val scenario = AppHarness.launch(compose) // the user is loaded by the splash, after the first resume
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // single() fails unless exactly one row exists. The first resume comes before the splash
        // loads the user, so only the second resume records a row, and an endTime of 0 marks that
        // row as open.
        val open = timeStampDao.getTimeStampByUid(id).single()
        assertEquals(0L, open.endTime)
        // Dropping back to STARTED pauses the activity, which closes the open row.
        scenario.moveToState(Lifecycle.State.STARTED)
        val closed = timeStampDao.getTimeStampByUid(id).single()
        assertTrue(closed.endTime >= open.startTime && closed.endTime > 0)
        // The duration must equal end minus start exactly.
        assertEquals(closed.endTime - closed.startTime, closed.duration)
    }
}
