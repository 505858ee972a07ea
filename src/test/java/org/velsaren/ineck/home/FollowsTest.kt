/*
 * Follows a doctor account end to end. The scanner's result adds the follow after a confirmation,
 * and the follow list then shows it. Send report mails the report to the doctor's address, and a
 * swipe then deletes the follow from both the list and the server. The doctor is created on the
 * stub backend with a unique e-mail. That address is checked both in the report drawer and in the
 * report request the stub records.
 */
package org.velsaren.ineck.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import org.junit.Assert.assertEquals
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
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.qrcode.QRCodeActivity

/** A follow added by its QR code, listed, sent the report, removed. */
@RunWith(RobolectricTestRunner::class)
class FollowsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    /**
     * Opens the follow list from the Mine tab and waits for the MyAttention route, so the list is
     * on screen before the caller looks for names.
     */
    private fun openFollowList() {
        compose.tab(R.string.mine)
        compose.onNodeWithText(text(R.string.my_attention)).performClick()
        AppHarness.waitForRoute(compose) { it == Screen.MyAttention.route }
    }

    @Test
    fun scannedFollowIsListedIsSentTheReportAndCanBeRemoved() {
        // nanoTime makes the address unique, so the new user cannot clash with one created by an
        // earlier test.
        val email = "doctor${System.nanoTime()}@example.com"
        // The value createUser returns is what the scanned code carries after "provideruuid:".
        val doctor = AppHarness.stub.createUser("auth0", email, "Passw0rd!", "Dr Who")
        shadowOf(baseApplication).grantPermissions(Manifest.permission.CAMERA)
        val app = compose.openTab(R.string.monitors)

        // the scanner answers with the doctor's code; the app asks before following
        compose.onNodeWithContentDescription(text(R.string.home_scan)).performClick()
        // Lets the click start the scanner before the test takes that start off the activity's
        // started-for-result queue.
        compose.waitForIdle()
        app.onActivity {
            val scan = shadowOf(it).nextStartedActivityForResult
            assertEquals(QRCodeActivity::class.java.name, scan.intent.component?.className)
            // Answers as the scanner would, with the doctor's code in the "qrcode" extra.
            shadowOf(it).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("qrcode", "provideruuid:$doctor"))
        }
        compose.waitForText(text(R.string.confirm_add_attention))
        compose.onNodeWithText(text(R.string.confirm)).performClick()
        openFollowList()
        compose.waitForText("Dr Who")

        // "Send report" opens the Report tab's e-mail drawer addressed to the follow
        compose.onNodeWithText(text(R.string.send_report)).performClick()
        // After the first click, two nodes carry the Send report text; the last of them is clicked
        // to go on.
        compose.onAllNodesWithText(text(R.string.send_report)).onLast().performClick()
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        compose.waitForText(email)
        compose.onNodeWithText(text(R.string.send_report)).performClick()
        // The request reaches the stub asynchronously. There must then be exactly one request,
        // addressed to the follow.
        AppHarness.waitUntil(compose) { AppHarness.stub.reportRequests().isNotEmpty() }
        assertEquals(email, AppHarness.stub.reportRequests().single().toEmail)
        // The drawer has closed once no node shows Send report.
        AppHarness.waitUntil(compose) { compose.onAllNodesWithText(text(R.string.send_report)).fetchSemanticsNodes().isEmpty() }

        // swiped open across the item (the name's text alone is too narrow to swipe), deleted: gone from list and server
        openFollowList()
        compose.waitForText("Dr Who")
        compose.onNodeWithText("Dr Who").onParent().performTouchInput { swipeLeft() }
        compose.onNodeWithText(text(R.string.delete)).performClick()
        compose.waitForText(text(R.string.no_attention))
        // The server's following list is empty as well, not only the screen.
        assertTrue(compose.send(apiService.getFollows())!!.data!!.following_list.isEmpty())
    }
}
