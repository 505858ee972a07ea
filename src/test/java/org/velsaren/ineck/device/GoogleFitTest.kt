/*
 * Drives the Google Fit switch on the Third-party data sources screen through the consent screen,
 * then on and off. Each way it checks the app's flag, the saved preference and the fitness store's
 * subscriptions. setUp resets the harness and empties the fitness store, so the one step record
 * the test inserts is the only data the app can read back. The test reaches the screen from the
 * Mine tab, then clicks the first On and the first Off nodes in that order.
 */
package org.velsaren.ineck.device

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.fitness.FitnessStore
import com.google.android.gms.fitness.data.DataType
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.velsaren.ineck.curGoogleFitsStep
import org.velsaren.ineck.useGoogleFits
import org.velsaren.ineck.util.SPUtil

/**
 * The Google Fit switch. A class of its own: each test class runs in a fresh JVM, and a test that
 * follows another in the same JVM can find Compose's UI dispatcher stuck on a dispatch Robolectric dropped.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleFitTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The harness reset runs first, then the fitness store is cleared, so subscriptions or step
     * data left by an earlier test cannot satisfy this test's assertions.
     */
    @Before
    fun setUp() {
        AppHarness.reset()
        FitnessStore.clear()
    }

    @Test
    fun googleFitIsSwitchedOnWithTheUsersConsentAndOff() {
        // Today's local midnight in epoch milliseconds. The record spans the first minute after
        // it, so it falls within today in any time zone, and its 1234 steps are the value
        // curGoogleFitsStep is awaited to reach.
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        FitnessStore.insert(DataType.TYPE_STEP_COUNT_DELTA, midnight, midnight + 60_000, 1234)
        AppHarness.signIn()
        AppHarness.launch(compose)
        compose.onNodeWithText(baseApplication.getString(R.string.mine)).performClick()
        compose.onNodeWithText("Third-party data sources").performClick()
        AppHarness.waitForRoute(compose) { it == Screen.ThirdPartyDataSources.route }
        // Lets the screen's delayed work and animations run before the switch is clicked.
        compose.mainClock.advanceTimeBy(500)

        compose.onAllNodesWithText("On")[0].performClick()
        // The click starts an activity for result rather than switching on at once; until its
        // result arrives, useGoogleFits stays false.
        val consent = shadowOf(activity).nextStartedActivityForResult // Google's permission screen
        assertEquals(10001, consent.requestCode)
        assertFalse(useGoogleFits)
        // Answering the started activity with RESULT_OK is what moves the switch on: the test then
        // waits for the flag and the 1234 steps read from the store.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        AppHarness.waitUntil(compose) { useGoogleFits && curGoogleFitsStep == 1234 }
        assertTrue(SPUtil.getBoolean("STARTGOOGLEFITS", false))
        // Exactly these two aggregate types are subscribed, no others.
        assertEquals(setOf(DataType.AGGREGATE_STEP_COUNT_DELTA, DataType.AGGREGATE_CALORIES_EXPENDED), FitnessStore.subscriptions)

        compose.onAllNodesWithText("Off")[0].performClick()
        AppHarness.waitUntil(compose) { !useGoogleFits }
        // Read with true as the default, so the assertion passes only if false was actually saved,
        // not if the key is missing.
        assertFalse(SPUtil.getBoolean("STARTGOOGLEFITS", true))
        assertTrue(FitnessStore.subscriptions.isEmpty())
    }
}
