package org.velsaren.ineck.membership

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.model.angles.User

/** Steps shared by the membership, payment, redemption code and QR scan tests. */
internal fun text(id: Int) = baseApplication.getString(id)

/** The profile the backend stand-in holds for [id]. */
internal fun profile(id: String): User = Gson().fromJson(AppHarness.stub.profileJson(id), User::class.java)

/** Waits for the app's toast (DialogUtil.showToast shows an Android Toast) with [value]. */
internal fun ComposeTestRule.waitForToast(value: String) =
    AppHarness.waitUntil(this) { ShadowToast.getTextOfLatestToast() == value }

/** From the signed-in main screen: Me tab, then the member card's action, as a user opens the membership centre. */
internal fun ComposeTestRule.openMembershipCenter(cardAction: Int = R.string.free_trial) {
    onNodeWithText(text(R.string.mine)).performClick()
    // Lets the Me tab compose before its member card action is looked up.
    waitForIdle()
    onNodeWithText(text(cardAction)).performClick()
    AppHarness.waitForRoute(this) { it?.startsWith(Screen.MemberShipCenter.route) == true }
}

/** The system's part of a scan: grants the camera, runs the activity the app started for a result, returns its result. */
internal fun grantCamera() = shadowOf(baseApplication).grantPermissions(Manifest.permission.CAMERA)

/**
 * Runs the activity the main activity last started for a result, then hands its result back as the
 * system would.
 */
internal fun ComposeTestRule.answerStartedActivity() {
    val main = activity
    // Throws if nothing was started for a result since the last call.
    val request = shadowOf(main).nextStartedActivityForResult
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(request.intent.component!!.className) as Class<Activity>
    // Robolectric only records started activities, so this one has to be built and created here.
    val started = Robolectric.buildActivity(type, request.intent).create().get()
    // Runs what the created activity posted to the main looper, so that its result is set before
    // it is read.
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(main).receiveResult(request.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
    waitForIdle()
}
