/*
 * Drives the Home monitors tab to record vital signs and follows each into its history screen. It
 * checks that values show in both units and that a unit switch made in the history is still in
 * force on Home. enter types into the single text field and presses a button, so it needs exactly
 * one editable node on screen.
 */
package org.velsaren.ineck.home

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.AppHarness.route
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen

/** Today's vital signs on Home, recording a value, the history, the units. */
@RunWith(RobolectricTestRunner::class)
class VitalSignsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    /**
     * onNode fails unless exactly one editable node exists; the button defaults to the update
     * label of the Home drawer, while the history form passes Confirm.
     */
    private fun enter(value: String, button: String = text(R.string.update)) {
        compose.onNode(hasSetTextAction()).performTextInput(value)
        compose.onNodeWithText(button).performClick()
        compose.waitForIdle()
    }

    @Test
    fun temperatureRecordedOnHomeShowsThereAndInItsHistoryInEitherUnit() {
        val app = compose.openTab(R.string.monitors)
        // No temperature has been recorded yet, so it shows as dashes in Fahrenheit, the unit the
        // test starts from.
        compose.waitForText("--℉")
        // onFirst is needed because the record label can match more than one node; tap uses the
        // click action even for nodes laid out off view.
        compose.onAllNodesWithText(text(R.string.settings_profile_info_record)).onFirst().tap()
        compose.waitForText(text(R.string.update))
        // 45 °C is out of range: refused with the limits shown, the drawer stays open
        compose.onNodeWithText("Change to ℃").performClick()
        enter("45")
        compose.waitForText(text(R.string.vital_signal_limit_of_body_temperature))
        // The update button being still present shows the refused value did not close the drawer.
        compose.onNodeWithText(text(R.string.update)).assertExists()
        enter("37.5")
        compose.waitForText("37.5℃")
        // the card opens the history of the temperature; its switch turns both into °F
        compose.onNode(hasText(text(R.string.body_temperature), substring = true).and(hasText("37.5℃", substring = true)))
            .tap()
        AppHarness.waitForRoute(compose) { it?.startsWith(Screen.HistoryVitalSigns.route) == true }
        compose.waitForText("37.5℃")
        compose.onNodeWithText("℃").performClick()
        // 37.5 × 9/5 + 32 = 99.5, so after the switch the history shows Fahrenheit.
        compose.waitForText("99.5℉")
        app.back()
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        compose.waitForText("99.5℉")
        // After going back, Home shows 99.5℉ too and the view model's Celsius flag is false, so
        // the unit chosen in the history is shared with Home.
        assertEquals(false, mainViewModel.homeScreen.isCelsiusState.value)
    }

    @Test
    fun glucoseRecordedInItsHistoryIsKeptInMmolAndShownInEitherUnit() {
        compose.openTab(R.string.monitors)
        compose.waitForText("--mg/dL")
        compose.onNode(hasText(text(R.string.blood_glucose), substring = true).and(hasText("--mg/dL", substring = true)))
            .tap()
        AppHarness.waitForRoute(compose) { it?.startsWith(Screen.HistoryVitalSigns.route) == true }
        // An empty history shows the report_none text before any entry is made.
        compose.waitForText(text(R.string.report_none))
        compose.onNodeWithText("Manual entry").performClick()
        compose.waitForText("Change to mmol/L")
        // Entered in mg/dL, the unit the form starts in, since it offers a switch to mmol/L.
        enter("90", "Confirm")
        compose.waitForText("90.0mg/dL")
        compose.onNodeWithText("mg/dL").performClick()
        // 90 mg/dL ÷ 18 gives 5.0 mmol/L after the unit is switched.
        compose.waitForText("5.0mmol/L")
        // The current route is the failure message, to show where the app was if the flag is
        // wrong.
        assertEquals("$route", true, mainViewModel.homeScreen.isMmolL.value)
    }
}
