package org.velsaren.ineck.viewmodel

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.util.startScreen

/**
 * Height and weight as the profile pages take them: typed in the unit chosen in the
 * dialog (switching the unit converts the typed value), refused outside that unit's range, and kept with their
 * unit by PersonalDataViewModel / CreateAccountViewModel in the Auth0 profile.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileUnitsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    private fun text(id: Int) = baseApplication.getString(id)

    /** Waits for the app's toast (an Android Toast) holding [value]. */
    private fun waitText(value: String) =
        AppHarness.waitUntil(compose) { ShadowToast.getTextOfLatestToast()?.contains(value) == true }

    private val field get() = compose.onAllNodes(hasSetTextAction()).onLast()

    /** Types [value] into the open height/weight dialog. */
    private fun type(value: String) {
        field.performTextClearance()
        field.performTextInput(value)
    }

    /** Switches the open dialog's unit. */
    private fun switchUnit(from: String, to: String) {
        compose.onNodeWithText(from).performClick()
        compose.onNodeWithText(to).performClick()
        compose.waitForIdle()
    }

    private fun confirm() {
        compose.onNodeWithText(text(R.string.confirm)).performClick()
        compose.waitForIdle()
    }

    private fun metadata(id: String): JsonObject = JsonParser.parseString(AppHarness.stub.auth0Metadata(id)).asJsonObject

    @Test
    fun personalDataChecksEachValueInItsUnitAndSavesItWithTheUnit() {
        val id = AppHarness.signIn(height = 172.0, weight = 66.0)
        AppHarness.launch(compose)
        compose.onNodeWithText(text(R.string.mine)).performClick()
        compose.onNodeWithText(text(R.string.personal_data)).performClick()
        AppHarness.waitForRoute(compose) { it == Screen.PersonalData.route }

        compose.onNodeWithText(text(R.string.height)).performClick()
        type("30")
        confirm()
        waitText(text(R.string.personal_data_limit_of_height_metric))
        assertEquals(172.0, user.height, 0.0)
        type("180")
        switchUnit("cm", "inches")
        field.assert(hasText("70.87"))
        confirm()
        AppHarness.waitUntil(compose) { metadata(id).get("height")?.asDouble == 70.87 }
        assertEquals(70.87, user.height, 0.0)
        assertFalse(user.isHeightMetric)
        assertFalse(metadata(id).get("isHeightMetric").asBoolean)

        compose.onNodeWithText(text(R.string.weight)).performClick()
        switchUnit("kg", "lbs")
        field.assert(hasText("145.5")) // the 66 kg shown, in pounds
        type("441")
        confirm()
        waitText(text(R.string.personal_data_limit_of_weight_imperial))
        assertEquals(66.0, user.weight, 0.0)
        type("150")
        confirm()
        AppHarness.waitUntil(compose) { metadata(id).get("weight")?.asDouble == 150.0 }
        assertEquals(150.0, user.weight, 0.0)
        assertFalse(metadata(id).get("isWeightMetric").asBoolean)
    }
}
