package org.velsaren.ineck.account

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.auth0.android.management.UsersAPIClient
import org.robolectric.shadows.ShadowToast
import androidx.test.core.app.ActivityScenario
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.R
import org.velsaren.ineck.auth0Account
import org.velsaren.ineck.auth0ApiClient
import org.velsaren.ineck.baseApplication

/** Steps shared by the sign-in, account and My-page tests. */

private val launched = mutableListOf<ActivityScenario<MainActivity>>()

/** Starts the app as AppHarness.launch does; [closeApp] ends it after the test. */
internal fun ComposeTestRule.startApp(): ActivityScenario<MainActivity> = AppHarness.launch(this).also { launched += it }

/** Closes the activities the test started (a main screen left running keeps the next test's compose rule busy). */
internal fun closeApp() {
    // A scenario left running keeps the next test's compose rule busy.
    launched.forEach { it.close() }
    // Cleared so the next test does not close these again.
    launched.clear()
}
/**
 * The string comes from the Application's resources, in the locale the app runs with.
 */
internal fun text(id: Int) = baseApplication.getString(id)

/** Types [value] into the text field that shows [placeholder], as a user does. */
internal fun ComposeTestRule.type(placeholder: String, value: String) =
    onNode(hasSetTextAction() and hasText(placeholder)).shown().performTextInput(value)

/**
 * The click scrolls the node into view first, so it also reaches rows below the fold.
 */
internal fun ComposeTestRule.click(text: String) = onNodeWithText(text).shown().performClick()

/** Scrolls the node into view when it sits in a scrolling container. */
internal fun SemanticsNodeInteraction.shown() = apply { runCatching { performScrollTo() } }

/** Taps the agreement checkbox, the 16 dp image left of the "I have read and agreed" text. */
internal fun ComposeTestRule.tapAgreementCheckbox() {
    // Substring match, because the label holds more than this phrase.
    val label = onNodeWithText(text(R.string.I_have_read_and_agreed_to_the_aih), substring = true).shown()
    val bounds = label.fetchSemanticsNode().boundsInRoot
    // The tap lands 18 dp left of the label's left edge at its vertical centre, which must fall
    // inside the 16 dp checkbox. If the gap or size changes, change this offset too.
    onRoot().performTouchInput { click(Offset(bounds.left - 18.dp.toPx(), bounds.center.y)) }
}

/** Runs [action] and returns the text of the toast the app shows after it. */
internal fun ComposeTestRule.toastAfter(action: () -> Unit): String {
    // The count is taken before the action, so a toast shown earlier is not mistaken for this one.
    val before = ShadowToast.shownToastCount()
    action()
    // This fails after the default 10 s if no new toast appears.
    AppHarness.waitUntil(this) { ShadowToast.shownToastCount() > before }
    return ShadowToast.getTextOfLatestToast()
}

/** An international (Auth0) user on the stand-in, not signed in on the device; with a profile unless [profile] is false. */
internal fun registeredAuth0User(email: String, password: String, profile: Boolean): String {
    val id = AppHarness.stub.createUser("auth0", email, password, "Tester")
    // Logging in here only serves the metadata call. No credentials are saved on the device, so
    // the user still has to sign in through the UI.
    if (profile) {
        val credentials = auth0ApiClient.login(email, password, "Username-Password-Authentication").execute()
        UsersAPIClient(auth0Account, credentials.accessToken)
            .updateMetadata(id, mapOf("height" to "172.0", "weight" to "66.0", "name" to "Tester"))
            .execute()
    }
    return id
}

/** Waits until a node showing [value] (a substring) is there. */
internal fun ComposeTestRule.waitForText(value: String) =
    AppHarness.waitUntil(this) { onAllNodes(hasText(value, substring = true)).fetchSemanticsNodes(false).isNotEmpty() }
