/*
 * Drives a user who has no profile metadata from login, through the first-profile screen, to Main.
 * The test fills in the name, the gender, the height, the weight and the birthday. It also checks
 * that a height out of range is refused with a toast. Finally it checks the profile held by
 * AppHarness.stub and the global user.
 */
package org.velsaren.ineck.account

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import com.google.gson.JsonParser
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.getLocaleDate
import org.velsaren.ineck.viewmodel.user

/** A user without a profile signs in and fills in the first profile (first_update_data). */
@RunWith(RobolectricTestRunner::class)
class FirstProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    /**
     * Closes the activities this test started, so that a Main screen still running does not hold
     * up the next test.
     */
    @After
    fun tearDown() = closeApp()

    /** In the open height / weight dialog, replaces [shown] by [value] and confirms it. */
    private fun enterMeasure(shown: String, value: String) {
        // The field is found by the text it currently shows, so callers must pass the value now
        // displayed. Replacement is used instead of typing, so nothing is appended to the old
        // value.
        compose.onNode(hasSetTextAction() and hasText(shown)).performTextReplacement(value)
        compose.click(text(R.string.confirm))
    }

    @Test
    fun signInWithoutAProfileLeadsToTheFirstProfileWhichIsSaved() {
        // With profile = false no metadata is stored, so the login leads to FirstUpdateData rather
        // than to Main.
        val id = registeredAuth0User("cy@example.com", "Passw0rd!", profile = false)
        compose.startApp()
        // The agreement has to be accepted before the login form can be used.
        compose.click(text(R.string.agree))
        compose.type(text(R.string.please_enter_email_account), "cy@example.com")
        compose.type(text(R.string.please_enter_password), "Passw0rd!")
        compose.click(text(R.string.login))
        AppHarness.waitForRoute(compose) { it == Screen.FirstUpdateData.route }

        // The name field starts with "Tester", the name given when the user was created.
        compose.onNode(hasSetTextAction() and hasText("Tester")).performTextReplacement("Cy Ng")
        compose.click(text(R.string.not_set)) // gender
        compose.click(text(R.string.female))
        // out of the metric range: refused, the dialog stays open
        assertEquals(text(R.string.personal_data_limit) + "\n" + text(R.string.personal_data_limit_of_height_metric),
            compose.toastAfter { compose.click("0"); enterMeasure("0", "300.5") })
        // The refused dialog still shows 300.5, so that is the text that gets replaced.
        enterMeasure("300.5", "168")
        // The weight row starts at "0.0", while the field in its dialog shows "0".
        compose.click("0.0")
        enterMeasure("0", "55.5")
        compose.click(getLocaleDate(Calendar.getInstance())) // the birthday, today until chosen
        val wheels = compose.onAllNodes(hasScrollToIndexAction())
        // The wheels are year, month and day, in that order. Index 90 is 1900 + 90 = 1990, month
        // index 4 is the fifth month (05), and day index 14 is the 15th. Together these give the
        // 1990-05-15 asserted below.
        wheels[0].performScrollToIndex(1990 - 1900)
        wheels[1].performScrollToIndex(4)
        wheels[2].performScrollToIndex(14)
        // Lets the wheel scrolls settle before the date is confirmed.
        compose.waitForIdle()
        compose.click(text(R.string.confirm))
        compose.click(text(R.string.next_step))
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }

        val profile = JsonParser.parseString(AppHarness.stub.profileJson(id)).asJsonObject
        assertEquals("Cy Ng", profile["name"].asString)
        assertEquals("F", profile["gender"].asString)
        // 168.0 here shows that the refused 300.5 was never stored.
        assertEquals(168.0, profile["height"].asDouble, 0.0)
        assertEquals(55.5, profile["weight"].asDouble, 0.0)
        assertEquals("1990-05-15", profile["birthdate"].asString)
        assertTrue(SPUtil.getBoolean(SPConstant.IS_LOGIN, false))
        // The global user in memory must also hold the new height, not only the server.
        assertEquals(168.0, user.height, 0.0)
    }
}
