/*
 * Drives the English login and sign-up screen state for Compose: text fields, the consent checkbox
 * with its reminder dialog, and a password-strength indicator. Each entry action is gated on
 * isReadChecked, and when it is unchecked the action only sets dialogVisible. Email login, Google
 * and Facebook all end in the shared auth0Callback, which stores the access token, saves the
 * credentials and calls showUserProfile. Sign-up first creates the account, then logs in through
 * the same path. Within this class the loading dialog opened at the start of a flow is hidden only
 * on failure paths.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.management.UsersAPIClient
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials

import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.auth0Account
import org.velsaren.ineck.auth0ApiClient
import org.velsaren.ineck.auth0CredentialsManager
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.util.token
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.dao.LoginENScreenEvent

class LoginUSAViewModel : BaseViewModel(), LoginENScreenEvent {
    /**
     * Consent checkbox state; the email, sign-up, Google and Facebook actions read it before
     * starting any request.
     */
    var isReadChecked by mutableStateOf(false)

    //是否显示 勾选弹框
    var dialogVisible by mutableStateOf(false)

    /**
     * Runs content only when consent is given; otherwise it raises the consent dialog, and content
     * is dropped rather than deferred.
     */
    private fun checkIsRead(content: () -> Unit) {
        if (isReadChecked) {
            content.invoke()
        } else {
            dialogVisible = true
        }
    }

    var emailLogin by mutableStateOf("")
    var passwordLogin by mutableStateOf("")
    var emailSignUp by mutableStateOf("")
    var passwordSignUp by mutableStateOf("")
    var passwordConfirm by mutableStateOf("")
    /**
     * Strength score shown to the user and recomputed by confirmPassword; it is 0 for passwords
     * shorter than eight trimmed characters.
     */
    var passwordLevel by mutableIntStateOf(0)
    /**
     * True when the sign-up password meets the character-class rule. Only confirmPassword sets it,
     * so it is stale until that runs again after passwordSignUp changes.
     */
    var isRule by mutableStateOf(false)
    var phoneLogin by mutableStateOf("")
    private var codeSignUp by mutableStateOf("")
    var timeSignUp by mutableIntStateOf(0)

    /**
     * Checks consent first, then the account, then the password, and stops at the first failure
     * with a toast. Only when all pass does it show loading and start the password-grant login.
     */
    override fun emailLoginClick() {
        if (isReadChecked) {
            if (emailLogin.isBlank()) {
                DialogUtil.showToast(localeResources.getString(R.string.email_account_cannot_be_empty))
                return
            }
            if (passwordLogin.isBlank()) {
                DialogUtil.showToast(localeResources.getString(R.string.email_password_cannot_be_empty))
                return
            }
            DialogUtil.showLoading()
            loginAuth0(emailLogin, passwordLogin)
        } else {
            dialogVisible = true
        }
    }

    /**
     * Shared result handler for password, Google and Facebook logins. On failure it logs and shows
     * the error description and closes the loading dialog.
     */
    private val auth0Callback = object : Callback<Credentials, AuthenticationException> {
        override fun onFailure(error: AuthenticationException) {
            LogUtil.e(error.getDescription())
            DialogUtil.showToast(error.getDescription())
            DialogUtil.hideLoading()
        }

        override fun onSuccess(result: Credentials) {
            LogUtil.i("Credentials received")
            token = result.accessToken
            // Saving must happen before showUserProfile, which reads the credentials back from the
            // manager rather than using this result.
            auth0CredentialsManager.saveCredentials(result)
            showUserProfile()
        }
    }

    override fun sendCodeClick() {
    }

    override fun wechatLoginClick() {

    }

    /**
     * Validates in a fixed order and shows one toast for the first failed check: blank email,
     * blank password, length under eight, isRule false, then mismatched confirmation. Consent is
     * checked last, so invalid input produces field errors before the consent dialog appears.
     */
    override fun signUpClick() {
        if (emailSignUp.isBlank()) {
            DialogUtil.showToast(localeResources.getString(R.string.email_account_cannot_be_empty))
            return
        }
        if (passwordSignUp.isBlank()) {
            DialogUtil.showToast(localeResources.getString(R.string.email_password_cannot_be_empty))
            return
        }
        if (passwordSignUp.length < 8) {
            DialogUtil.showToast(localeResources.getString(R.string.password_not_same))
            return
        }
        if (!isRule) {
            DialogUtil.showToast(localeResources.getString(R.string.error_number))
            return
        }
        if (passwordConfirm != passwordSignUp) {
            DialogUtil.showToast(localeResources.getString(R.string.password_not_same))
            return
        }
        if (isReadChecked) {
            auth0SignUpByEmail()
        } else {
            dialogVisible = true
        }
    }

    //密码规则控制
    fun confirmPassword() {
        // Two passes. The first counts character classes (digit, lowercase, uppercase, one of
        // !@#$%^&*) and sets isRule when at least three are present. The second overwrites
        // passwordLevel with a display score that starts at 1 and adds one per special-character
        // pair present and one for a length of 12 or more, giving a range of 1 to 6. Example:
        // Abcdefg1 has three classes, so isRule is true and its level is 1. abcdefgh!@#$ has two
        // classes, so isRule is false and its level is 1+1+1+1 = 4.
        passwordLevel = 0
        if (passwordSignUp.trim().length >= 8) {
            if (passwordSignUp.contains("[0-9]".toRegex())) {
                passwordLevel++
            }
            if (passwordSignUp.contains("[a-z]".toRegex())) {
                passwordLevel++
            }
            if (passwordSignUp.contains("[A-Z]".toRegex())) {
                passwordLevel++
            }
            if (passwordSignUp.contains("!") || passwordSignUp.contains("@") || passwordSignUp.contains("#") ||
                passwordSignUp.contains("$") || passwordSignUp.contains("%") || passwordSignUp.contains("^") ||
                passwordSignUp.contains("&") || passwordSignUp.contains("*")) {
                passwordLevel++
            }

            if (passwordLevel >= 3) {
                isRule = true
            } else {
                isRule = false
            }

            passwordLevel = 1
            if (passwordSignUp.contains("!") || passwordSignUp.contains("@")) {
                passwordLevel++
            }
            if (passwordSignUp.contains("#") || passwordSignUp.contains("$")) {
                passwordLevel++
            }
            if (passwordSignUp.contains("%") || passwordSignUp.contains("^")) {
                passwordLevel++
            }
            if (passwordSignUp.contains("&") || passwordSignUp.contains("*")) {
                passwordLevel++
            }
            if (passwordSignUp.trim().length >= 12) {
                passwordLevel++
            }

            LogUtil.i("passwordLevel: $passwordLevel")
        } else {
            // Below eight trimmed characters the rule fails and the score resets to 0 without any
            // counting.
            isRule = false
            passwordLevel = 0
        }
    }

    // 邮箱注册
    private fun auth0SignUpByEmail() {
        DialogUtil.showLoading()
        // The email doubles as the username argument. On success it chains straight into
        // loginAuth0 with the same fields, leaving the loading dialog open for that login. On
        // failure it closes loading and shows the error in a long toast.
        auth0ApiClient.signUp(emailSignUp, passwordSignUp, emailSignUp, "Username-Password-Authentication")
            .validateClaims()
            .start(object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) {
                    loginAuth0(emailSignUp, passwordSignUp)
                }

                override fun onFailure(error: AuthenticationException) {
                    DialogUtil.hideLoading()
                    LogUtil.i("Error: ${error.getDescription()}")
                    DialogUtil.showLongToast(error.getDescription())
                }
            })
    }

    override fun googleLoginClick() {
        if (isReadChecked){
            DialogUtil.showLoading()
            loginAuth0FromGoogle()
        } else {
            dialogVisible = true
        }
    }

    override fun facebookLoginClick() {
        if (isReadChecked) {
            LogUtil.i("facebook login button click")
            // Starts the browser-based login through the facebook connection, with the same scope
            // as the other logins and an audience built from the domain resource. The result
            // arrives in auth0Callback.
            WebAuthProvider.login(auth0Account)
                .withConnection("facebook")
                .withScheme(localeResources.getString(R.string.com_auth0_scheme)) //进行URL序列化的方案
                .withScope("openid profile email read:current_user update:current_user_metadata")
                .withAudience("https://" + localeResources.getString(R.string.com_auth0_domain) + "/api/v2/")
                .start(MainActivity.instance, auth0Callback)
        } else {
            dialogVisible = true
        }
    }

    private fun showUserProfile() {
        // Reads the credentials back from the manager, then fetches the profile using that access
        // token and user id. The profile result is handed to
        // LoginUSAViewModelShowUserProfileOnSuccessClosure1x1.
        auth0CredentialsManager.getCredentials(object : Callback<Credentials, CredentialsManagerException> {
            override fun onSuccess(result: Credentials) {
                val client = UsersAPIClient(auth0Account, result.accessToken)
                client.getProfile(result.user.getId()!!)
                    .start(LoginUSAViewModelShowUserProfileOnSuccessClosure1x1(this@LoginUSAViewModel))
            }

            override fun onFailure(error: CredentialsManagerException) {
                DialogUtil.hideLoading()
                DialogUtil.showToast(error.message)
                LogUtil.i("showUserProfile,error:${error.message}")
                // If the stored credentials can't be read, the session is treated as lost: the
                // login flag and user preferences are cleared before returning to the login route.
                SPUtil.putBoolean("islogin", false)
                userSP.edit().clear().apply()
                startScreen(Screen.Login.route, true)
                DialogUtil.showToast(localeResources.getString(R.string.please_login_again))
            }
        })
    }

    /**
     * 账号密码登录
     */
    fun loginAuth0(email: String, password: String) {
        LogUtil.i("login with auth")
        // Password-realm grant with the same scope as the social logins but a fixed audience.
        // Sign-up also finishes through this call.
        AuthenticationAPIClient(auth0Account)
            .login(email, password)
            .validateClaims()
            .setGrantType("http://auth0.com/oauth/grant-type/password-realm")
            .setRealm("Username-Password-Authentication") //默认的用户库
            .setScope("openid profile email read:current_user update:current_user_metadata")
            .setAudience("https://auth-tenant.example/api/v2/")
            .start(auth0Callback)
    }

    /**
     * 谷歌登录
     */
    private fun loginAuth0FromGoogle() {
        LogUtil.i("login with auth google")
        // Same web flow as facebookLoginClick but through the google-oauth2 connection.
        // googleLoginClick shows the loading dialog before calling this.
        WebAuthProvider.login(auth0Account)
            .withConnection("google-oauth2")
            .withScheme(localeResources.getString(R.string.com_auth0_scheme)) //进行URL序列化的方案
            .withScope("openid profile email read:current_user update:current_user_metadata")
            .withAudience("https://" + localeResources.getString(R.string.com_auth0_domain) + "/api/v2/")
            .start(MainActivity.instance, auth0Callback)
    }
}
