/*
 * Drives the login screen through the running app: the agreement dialog and checkbox, the region
 * picker, email sign-in for the default region, and phone-code and account sign-in for the China
 * region. Accounts are created in the harness stub before the app starts. Outcomes are read from
 * the route, the in-memory user, the IS_LOGIN flag, the stored token and the Auth0 credentials
 * manager. Each refused attempt is checked by the toast it shows, while the route stays on login.
 */
package org.velsaren.ineck.account

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextClearance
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
import org.velsaren.ineck.AppHarness.route
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.auth0CredentialsManager
import org.velsaren.ineck.isInChina
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.token
import org.velsaren.ineck.viewmodel.user

/** Region choice and sign-in (Auth0 abroad, Authing in China) from the login screen. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Every test needs a fresh first launch, because several of them begin by answering the
     * agreement dialog.
     */
    @Before
    fun setUp() = AppHarness.reset()

    @After
    fun tearDown() = closeApp()

    @Test
    fun internationalSignInWithAProfileLandsOnMain() {
        // With profile = true the sign-in ends on Main. A user without a profile is sent to
        // FirstUpdateData instead, as the phone-code test shows.
        val id = registeredAuth0User("ann@example.com", "Passw0rd!", profile = true)
        compose.startApp()
        assertEquals(Screen.Login.route, route)
        compose.click(text(R.string.agree)) // the agreement dialog of the first login screen
        compose.type(text(R.string.please_enter_email_account), "ann@example.com")
        compose.type(text(R.string.please_enter_password), "Passw0rd!")
        compose.click(text(R.string.login))
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        assertEquals(id, user.uuid)
        // A delta of 0.0 demands the exact height, not an approximate one.
        assertEquals(172.0, user.height, 0.0)
        assertTrue(SPUtil.getBoolean(SPConstant.IS_LOGIN, false))
        // Both a non-blank stored token and valid Auth0 credentials are required, so an app that
        // saved only one of them fails.
        assertTrue(token.isNotBlank() && auth0CredentialsManager.hasValidCredentials())
    }

    @Test
    fun theEmailFieldKeepsTheDotsHyphensUnderscoresAndPlusOfAnAddress() {
        compose.startApp()
        compose.click(text(R.string.agree))
        compose.type(text(R.string.please_enter_email_account), "ann.lee-work_1+ineck@example.com")
        // The node must be a text field holding the full address, so dropping any dot, hyphen,
        // underscore or plus from the input fails the check.
        compose.onNode(hasSetTextAction() and hasText("ann.lee-work_1+ineck@example.com")).assertExists()
    }

    @Test
    fun internationalSignInRefusesUncheckedAgreementEmptyFieldsAndAWrongPassword() {
        registeredAuth0User("bob@example.com", "Passw0rd!", profile = true)
        compose.startApp()
        // The first disagree closes the dialog. Login with the box unticked brings the dialog
        // back, the second disagree closes it again, and only then is the box ticked.
        compose.click(text(R.string.disagree))
        compose.click(text(R.string.login)) // agreement not ticked: the dialog asks again
        compose.click(text(R.string.disagree))
        compose.tapAgreementCheckbox()
        // The refusals come in the order checked: empty email first, then an empty password once
        // the email is filled, then a wrong password.
        assertEquals(text(R.string.email_account_cannot_be_empty), compose.toastAfter { compose.click(text(R.string.login)) })
        compose.type(text(R.string.please_enter_email_account), "bob@example.com")
        assertEquals(text(R.string.email_password_cannot_be_empty), compose.toastAfter { compose.click(text(R.string.login)) })
        compose.type(text(R.string.please_enter_password), "wrong-pass")
        val refusal = compose.toastAfter { compose.click(text(R.string.login)) }
        // The match ignores case and only looks for the phrase inside the toast. The full toast
        // text is the failure message.
        assertTrue(refusal, refusal.contains("Wrong email or password", ignoreCase = true))
        assertEquals(Screen.Login.route, route)
        assertFalse(SPUtil.getBoolean(SPConstant.IS_LOGIN, false))
        // A refused attempt must leave no valid credentials behind.
        assertFalse(auth0CredentialsManager.hasValidCredentials())
    }

    @Test
    fun chinaRegionThenPhoneCodeSignInRefusesAWrongCode() {
        compose.startApp()
        compose.click(text(R.string.disagree))
        // The button labelled with the current region opens the ChangeCity route.
        compose.click(text(R.string.united_states)) // the region picker of the login screen
        AppHarness.waitForRoute(compose) { it == Screen.ChangeCity.route }
        compose.click(text(R.string.mainland))
        compose.click(text(R.string.save))
        AppHarness.waitForRoute(compose) { it == Screen.Login.route }
        // Both the in-memory flag and the saved preference must have switched.
        assertTrue(isInChina && SPUtil.getBoolean(SPConstant.IS_IN_CHINA, false))
        compose.type(text(R.string.enter_your_phone_number), "13800138000")
        compose.click(text(R.string.get_code))
        AppHarness.waitUntil(compose) { AppHarness.stub.smsCode("13800138000") != null }
        val code = AppHarness.stub.smsCode("13800138000")!!
        compose.tapAgreementCheckbox()
        // Always types a code that differs from the real one: "4321" if the real code is "1234",
        // otherwise "1234".
        compose.type(text(R.string.enter_verification_code), if (code == "1234") "4321" else "1234")
        assertEquals("Wrong verification code", compose.toastAfter { compose.click(text(R.string.login)) })
        assertEquals(Screen.Login.route, route)
        // The focused field is the code field just typed into. It is cleared so the real code is
        // not appended to the wrong one.
        compose.onNode(hasSetTextAction() and isFocused()).performTextClearance()
        compose.type(text(R.string.enter_verification_code), code)
        compose.click(text(R.string.login))
        // a new phone user is registered on the spot and has no profile yet
        AppHarness.waitForRoute(compose) { it == Screen.FirstUpdateData.route }
        // A non-blank uuid shows the new account was created during sign-in.
        assertTrue(user.uuid.isNotBlank() && token.startsWith("ag."))
    }

    @Test
    fun chinaAccountAndPasswordSignIn() {
        // The account is created in the stub and given a height and weight through the API. Having
        // a profile, it signs in to Main rather than to FirstUpdateData.
        val id = AppHarness.stub.createUser("authing", "li@example.com", "Passw0rd!", "Li")
        apiService.updateInfo(id, mapOf("height" to 170.0, "weight" to 60.0), "Bearer ${AppHarness.stub.tokenFor(id)}").execute()
        // This second reset starts the app in the China region. The account above was set up
        // through the stub and the API, not through the app.
        AppHarness.reset(inChina = true)
        compose.startApp()
        compose.click(text(R.string.agree))
        compose.click(" Email Login")
        compose.type(text(R.string.please_enter_email_account), "li@example.com")
        compose.type(text(R.string.please_enter_password), "wrong-pass")
        assertEquals("Incorrect account or password", compose.toastAfter { compose.click(text(R.string.login)) })
        compose.onNode(hasSetTextAction() and isFocused()).performTextClearance()
        compose.type(text(R.string.please_enter_password), "Passw0rd!")
        compose.click(text(R.string.login))
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        assertEquals(id, user.uuid)
        assertTrue(SPUtil.getBoolean(SPConstant.IS_LOGIN, false))
    }
}
