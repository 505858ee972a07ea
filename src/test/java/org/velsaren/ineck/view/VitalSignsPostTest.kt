package org.velsaren.ineck.view

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.R
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.ui.theme.AIH_UserTheme
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE
import org.velsaren.ineck.view.custom.VitalSignsPostBottomDrawer

/**
 * The record-a-vital-sign drawer (VitalSignsPostBottomDrawer and the *PostComponent bodies of
 * VitalSignsCard*): which typed values each vital sign accepts (and what it posts), which it refuses and
 * with which message; a refusal keeps the drawer open.
 */
@RunWith(RobolectricTestRunner::class)
class VitalSignsPostTest {
    @get:Rule
    val compose = createComposeRule()

    private val posted = mutableListOf<String>()
    private val dismissed = mutableListOf<Boolean>()
    private val celsius = mutableStateOf(true)
    private val mmolL = mutableStateOf(true)

    @Before
    fun setUp() {
        currentLocale = Locale.ENGLISH
    }

    private fun text(id: Int) = baseApplication.getString(id)

    private fun refusal(limit: Int) = text(R.string.vital_signal_limit_wanning) + "\n" + text(limit)

    private fun show(visible: VitalSignPostDialogVisibleState) = compose.setContent {
        AIH_UserTheme {
            VitalSignsPostBottomDrawer(
                visible = visible,
                isCelsiusState = celsius,
                onChangeCelsiusStateEvent = { celsius.value = !celsius.value },
                isMmolL = mmolL,
                onChangeMmolLStateEvent = { mmolL.value = !mmolL.value },
                postVitalSignData = { posted += it },
                onDismissEvent = { dismissed += it },
            )
        }
    }

    /** Types [values] into the drawer's fields and confirms: the value posted, else the message shown. */
    private fun confirm(button: String, vararg values: String): String {
        posted.clear()
        values.forEachIndexed { i, v -> compose.onAllNodes(hasSetTextAction())[i].performTextReplacement(v) }
        compose.onNodeWithText(button).performClick()
        compose.waitForIdle()
        val shown = compose.onAllNodes(hasText(text(R.string.vital_signal_limit_wanning), substring = true))
            .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString("") }
        compose.mainClock.advanceTimeBy(6_000) // the snackbar goes away before the next value
        return posted.singleOrNull() ?: shown.singleOrNull() ?: "nothing"
    }

    private fun assertRefused(limit: Int, button: String, vararg cases: List<String>) = cases.forEach {
        assertEquals("$it", refusal(limit), confirm(button, *it.toTypedArray()))
    }

    @Test
    fun heartRateTakesWholeBeatsFrom50To300() {
        show(VISIBLE_HEART_RATE)
        assertEquals("50", confirm("OK", "50"))
        assertEquals("300", confirm("OK", "300"))
        assertRefused(R.string.vital_signal_limit_of_rate_heard, "OK", listOf("49"), listOf("301"), listOf("72.5"), listOf(""))
        assertEquals(listOf(true, true), dismissed)
    }

    @Test
    fun temperatureIsPostedInCelsiusFromEitherUnitWithinItsOpenRange() {
        show(VISIBLE_BODY_TEMPERATURE)
        val update = text(R.string.update)
        assertEquals("36.6", confirm(update, "36.56"))
        assertEquals("42.9", confirm(update, "42.9"))
        assertRefused(R.string.vital_signal_limit_of_body_temperature, update, listOf("32"), listOf("43"), listOf("a"), listOf(""))
        compose.onNodeWithText("Change to ℉").performClick()
        compose.onNodeWithText("℉").assertExists()
        assertEquals("37.0", confirm(update, "98.6"))
        assertEquals("42.9", confirm(update, "109.3"))
        assertRefused(R.string.vital_signal_limit_of_body_temperature, update, listOf("93.2"), listOf("109.4"), listOf("36.6"))
        assertEquals(listOf(true, true, true, true), dismissed)
    }

    @Test
    fun bloodPressureTakesDiastolic40To149OverSystolic70To299() {
        show(VISIBLE_BLOOD_PRESSURE)
        assertEquals("80/120", confirm("Confirm", "80", "120"))
        assertEquals("40/70", confirm("Confirm", "40", "70"))
        assertEquals("149/299", confirm("Confirm", "149", "299"))
        assertRefused(
            R.string.vital_signal_limit_of_blood_pressure, "Confirm",
            listOf("39", "120"), listOf("150", "120"), listOf("80", "69"), listOf("80", "300"),
            listOf("", "120"), listOf("80", ""), listOf("8.5", "120"),
        )
        assertEquals(listOf(true, true, true), dismissed)
    }

    @Test
    fun bloodOxygenTakes60To100RoundedToOneDecimal() {
        show(VISIBLE_BLOOD_OXYGEN)
        assertEquals("60.0", confirm("确定", "60"))
        assertEquals("98.4", confirm("确定", "98.44"))
        assertEquals("100.0", confirm("确定", "100"))
        assertRefused(R.string.vital_signal_limit_of_blood_oxygen, "确定", listOf("59.9"), listOf("100.1"), listOf("abc"), listOf(""))
        assertEquals(listOf(true, true, true), dismissed)
    }

    @Test
    fun glucoseIsPostedInMmolFromEitherUnitWithinItsRange() {
        show(VISIBLE_BLOOD_GLUCOSE)
        assertEquals("5.6", confirm("Confirm", "5.56"))
        assertEquals("56.0", confirm("Confirm", "56"))
        assertRefused(R.string.vital_signal_limit_of_blood_glucose, "Confirm", listOf("56.1"), listOf("-1"), listOf("x"), listOf(""))
        compose.onNodeWithText("Change to mg/dL").performClick()
        compose.onNodeWithText("mg/dL").assertExists()
        assertEquals("5.0", confirm("Confirm", "90"))
        assertEquals("55.6", confirm("Confirm", "1000"))
        assertRefused(R.string.vital_signal_limit_of_blood_glucose, "Confirm", listOf("1000.1"))
        assertEquals(listOf(true, true, true, true), dismissed)
    }
}
