/*
 * Checks how the main screen loads the signed-in user's session and how logout from the My page
 * ends it, driving the launched app under Robolectric. Each test starts from AppHarness.reset,
 * signs a user in at the backend stub and starts the app through the compose rule; closeApp shuts
 * it after the test. The assertions read the shared user object, the userSP preferences and
 * SPUtil's login flag. The logout test also asks the stub for the usage time through apiService.
 */
package org.velsaren.ineck.account

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.velsaren.ineck.auth0CredentialsManager
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.model.TimeStamp
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.timeStampDao
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.putDouble
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.viewmodel.user

/** The session check of the main screen, and logout from the My page. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * An empty rule: it hosts no activity of its own, so each test starts the app itself and the
     * rule only finds its compositions.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    @After
    fun tearDown() = closeApp()

    @Test
    fun mainScreenRefreshesTheSavedProfileFromTheServer() {
        val id = AppHarness.signIn(name = "Dee")
        // Stale local values that the server refresh must overwrite: name "Stale" becomes "Dee",
        // and followersNumber 7 becomes the server's 0.
        userSP.edit().putString("name", "Stale").putInt("followersNumber", 7).commit()
        compose.startApp()
        assertEquals(Screen.Main.route, AppHarness.route)
        AppHarness.waitUntil(compose) { user.name == "Dee" }
        assertEquals(id, user.uuid)
        assertEquals(0, user.followersNumber)
        assertEquals("Dee", userSP.getString("name", null))
    }

    @Test
    fun theHeightAndWeightSavedOnThePhoneAreLoadedAtTheStart() {
        AppHarness.signIn(height = 0.0) // the server holds none, so the refresh keeps the saved ones
        userSP.edit().putDouble("height", 181.0).putDouble("weight", 77.0).commit()
        compose.startApp()
        // A delta of 0.0 makes these exact comparisons: the stored 181.0 and 77.0 must come
        // through unchanged.
        assertEquals(181.0, user.height, 0.0)
        assertEquals(77.0, user.weight, 0.0)
    }

    @Test
    fun withoutValidAuth0CredentialsTheMainScreenSendsBackToLogin() {
        AppHarness.signIn()
        auth0CredentialsManager.clearCredentials()
        // toastAfter runs the start inside it and returns the text of the toast shown meanwhile,
        // which is compared with the please-login-again string below.
        val toast = compose.toastAfter { compose.startApp() }
        AppHarness.waitForRoute(compose) { it == Screen.Login.route }
        assertEquals(text(R.string.please_login_again), toast)
        assertFalse(SPUtil.getBoolean(SPConstant.IS_LOGIN, true)) // (the profile request sent before the check may refill userSP)
    }

    @Test
    fun logoutUploadsTheUsageTimeClearsTheSessionAndLandsOnLogin() {
        val id = AppHarness.signIn()
        compose.startApp()
        compose.click(text(R.string.mine))
        // Waits until the user has no stored time stamps with an end, so the record added next is
        // the only one the logout can upload.
        AppHarness.waitUntil(compose) { timeStampDao.getTimeStampByUidWithEnd(id).isEmpty() }
        // The duration 600 equals endTime minus startTime, so the uploaded usage must grow by at
        // least 600.
        timeStampDao.addTimeStamp(TimeStamp(uuid = id, startTime = 1_000_000L, endTime = 1_000_600L, duration = 600L))
        compose.click(text(R.string.logout))
        compose.click(text(R.string.confirm))
        AppHarness.waitForRoute(compose) { it == Screen.Login.route }
        // The default is true, so this passes only if the flag is stored as false; a removed key
        // would read true and fail.
        assertFalse(SPUtil.getBoolean(SPConstant.IS_LOGIN, true))
        assertEquals("", user.uuid)
        assertTrue(userSP.all.isEmpty())
        AppHarness.waitUntil(compose) { timeStampDao.getTimeStampByUidWithEnd(id).isEmpty() }
        // Queries the stub with the token it issued for this user; body()!! fails the test if the
        // response carries no body.
        val usage = apiService.getUserUtilizationTime("Bearer ${AppHarness.stub.tokenFor(id)}").execute().body()!!.data
        // This is at least 600 rather than exactly 600 because the total can include other usage
        // as well; on failure, the message shows the actual value.
        assertTrue("${usage.usageDuration}", usage.usageDuration >= 600L)
    }
}
