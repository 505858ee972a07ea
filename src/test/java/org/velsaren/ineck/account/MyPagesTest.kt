/*
 * Tests the My tab and the pages reached from it, with a signed-in user on AppHarness.stub.
 * Navigation goes through clicks on resource texts and through the activity's back dispatcher.
 * web-view pages are checked by the last URL loaded into the WebView found in the view tree.
 * Profile edits are checked by reading the stub's profile JSON and the local user store.
 */
package org.velsaren.ineck.account

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.auth0.android.management.UsersAPIClient
import com.google.gson.JsonParser
import org.junit.After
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
import org.velsaren.ineck.AppHarness.route
import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.auth0Account
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.token
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.viewmodel.user

/** The My page, personal data, legal texts, settings pages and chat. */
@RunWith(RobolectricTestRunner::class)
class MyPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    @After
    fun tearDown() = closeApp()

    /**
     * Goes back through the dispatcher, as the system back key does, then waits so the previous
     * page composes.
     */
    private fun ActivityScenario<MainActivity>.back() {
        onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** The URL the page's web view was last asked to load, once the page is composed (the route changes before that). */
    private fun ActivityScenario<MainActivity>.webViewUrl(): String? {
        // The route changes before the page is composed, so the wait is needed before the view
        // tree holds the WebView.
        compose.waitForIdle()
        var url: String? = null
        // Walks the whole view tree depth first. If there is more than one WebView, the last one
        // visited sets the URL, and the result stays null if there is none.
        fun find(v: View) {
            if (v is WebView) url = shadowOf(v).lastLoadedUrl
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        // onActivity runs the walk on the main thread, where the views live.
        onActivity { find(it.window.decorView) }
        return url
    }

    /**
     * Parses the stub's JSON afresh on every call, so each call sees the latest edits.
     */
    private fun profile(id: String) = JsonParser.parseString(AppHarness.stub.profileJson(id)).asJsonObject

    @Test
    fun personalDataEditsReachTheProfile() {
        val id = AppHarness.signIn(name = "Eve")
        // the birthdate on the server: the main screen takes the profile from there (getInfo)
        UsersAPIClient(auth0Account, token).updateMetadata(id, mapOf("birthdate" to "1990-05-15")).execute()
        compose.startApp()
        // Waits until getInfo on the main screen has brought in the birthdate set on the server.
        AppHarness.waitUntil(compose) { user.birthdate == "1990-05-15" }
        compose.click(text(R.string.mine))
        compose.click("Eve") // the header opens the personal data
        AppHarness.waitForRoute(compose) { it == Screen.PersonalData.route }

        compose.click(text(R.string.profile_picture)) // the row offers the album and the camera
        // The first entry of the camera array confirms that the choice sheet opened. Cancel then
        // closes it without a change.
        compose.waitForText(org.velsaren.ineck.baseApplication.resources.getStringArray(R.array.camera)[0])
        compose.click(text(R.string.cancel))
        compose.click(text(R.string.name))
        compose.onNode(hasSetTextAction() and hasText("Eve")).performTextReplacement("Eve Li")
        compose.click(text(R.string.confirm))
        compose.click(text(R.string.gender))
        compose.click(text(R.string.female))
        compose.click(text(R.string.height))
        // The field shows 172.0, the height given by signIn.
        compose.onNode(hasSetTextAction() and hasText("172.0")).performTextReplacement("180")
        compose.click(text(R.string.confirm))
        compose.click(text(R.string.weight))
        compose.click("kg")
        // 145.5 is 66 kg in pounds to one decimal place, since 66 × 2.2046 ≈ 145.50.
        compose.click("lbs") // 66 kg shown as 145.5 lbs
        compose.onNode(hasSetTextAction() and hasText("145.5")).assertExists()
        compose.click(text(R.string.confirm))
        compose.click(text(R.string.date_of_birth))
        compose.click("Sunday, May 20, 1990") // the day cells carry the whole date as their text
        compose.click(text(R.string.confirm))

        // The test waits on the birthdate, the last edit it made, before it reads the other
        // fields.
        AppHarness.waitUntil(compose) { profile(id)["birthdate"].asString == "1990-05-20" }
        val p = profile(id)
        assertEquals("Eve Li", p["name"].asString)
        assertEquals("F", p["gender"].asString)
        assertEquals(180.0, p["height"].asDouble, 0.0)
        // The height was entered in centimetres, so it stays metric. The weight was confirmed in
        // pounds, so isWeightMetric is false.
        assertTrue(p["isHeightMetric"].asBoolean)
        assertEquals(145.5, p["weight"].asDouble, 0.0)
        assertFalse(p["isWeightMetric"].asBoolean)
        // The new name must also reach the local user store.
        assertEquals("Eve Li", userSP.getString("name", null))
        // The weight row shows the value together with the unit that was chosen.
        compose.waitForText("145.5 lbs")
    }

    @Test
    fun legalTextsAndTheRecommendationSwitchOfPrivacyAndSecurity() {
        AppHarness.signIn()
        val app = compose.startApp()
        compose.click(text(R.string.mine))
        compose.click(text(R.string.privacy_security))
        AppHarness.waitForRoute(compose) { it == Screen.PrivacyAndSecurity.route }
        compose.click(text(R.string.privacy_statement))
        AppHarness.waitForRoute(compose) { it == Screen.PrivateTerm.route }
        // The privacy statement loads a remote page, and the user agreement below loads a bundled
        // asset.
        assertEquals("https://medical.site.example/privacy-policy-all/", app.webViewUrl())
        app.back()
        compose.click(text(R.string.user_agreement))
        AppHarness.waitForRoute(compose) { it == Screen.UserAgreement.route }
        assertEquals("file:///android_asset/user_agreement.html", app.webViewUrl())
        app.back()
        compose.click(text(R.string.membership_agreement))
        AppHarness.waitForRoute(compose) { it == Screen.MemberAgreement.route }
        // The membership page is only opened and closed; its URL is not checked.
        app.back()
        // This assumes the switch is the only toggleable node on the page.
        compose.onNode(isToggleable()).performClick()
        // The default is false, so reading true proves that the toggle stored its state.
        assertTrue(SPUtil.getBoolean("switchCheckedState", false))
    }

    @Test
    fun helpFeedbackVersionAndChatPagesOpen() {
        val id = AppHarness.signIn()
        val app = compose.startApp()
        compose.click(text(R.string.mine))
        compose.click(text(R.string.help_center))
        AppHarness.waitForRoute(compose) { it == Screen.HelpFeedback.route }
        // The first answer in the array belongs to the first question that is clicked below.
        val answer = baseAnswer()
        compose.click("1.How do I connect the device?")
        compose.waitForText(answer)
        compose.click(text(R.string.want_feedback))
        AppHarness.waitForRoute(compose) { it == Screen.Feedback.route }
        app.back()
        // The two backs go from Feedback to the help page, and then to the My tab.
        app.back()
        compose.click(text(R.string.version_information))
        AppHarness.waitForRoute(compose) { it == Screen.VersionInformation.route }
        compose.click(text(R.string.function_introduction))
        AppHarness.waitForRoute(compose) { it == Screen.FunctionIntroduction.route }
        compose.waitForText("2022-06-27")

        app.onActivity { startScreen(Screen.Chat.route + "?uuid=friend-1") } // a followed user's chat (follow list)
        // The route is matched by prefix because the query is part of it.
        AppHarness.waitForRoute(compose) { it?.startsWith(Screen.Chat.route) == true }
        // The chat URL carries the signed-in user's id as uuid and the followed user as to_user.
        assertEquals("https://www.chat-service.example/Chat/U-Chat.html?uuid=$id&to_user=friend-1", app.webViewUrl())
        assertEquals(id, user.uuid)
        assertTrue(route!!.startsWith(Screen.Chat.route))
    }

    private fun baseAnswer() = org.velsaren.ineck.baseApplication.resources.getStringArray(R.array.help_feedback_answer)[0]
}
