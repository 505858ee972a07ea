/*
 * Holds Compose-observable state for a login and sign-up screen and drives Authing phone-code
 * login, account login, WeChat login and email registration. Each public property reads and writes
 * a backing mutableStateOf, so composables that read it recompose when it changes. Phone, account
 * and WeChat login and email sign-up all go through checkIsRead, so they run only after the
 * privacy agreement is ticked. The three logins share loginCallBack, which routes to first-time
 * data entry or the main screen depending on the "height" mapped data, and registration success
 * repeats the same routing. confirmPassword must run before signUpClick, because only
 * confirmPassword sets the isRule flag that signUpClick checks.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import cn.authing.guard.AuthCallback
import cn.authing.guard.data.UserInfo
import cn.authing.guard.network.AuthClient
import cn.authing.guard.social.handler.Wechat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.onLoadSuccess
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.dao.LoginZHScreenEvent
import java.util.Locale

/**
 * Implements the screen-event callbacks for phone login, sending a code and WeChat login, and adds
 * the email sign-up and account-login actions.
 */
class LoginChinaViewModel : BaseViewModel(),LoginZHScreenEvent{

    //是否手机号登录 默认为手机号登录
    private var isPhoneLoginState = mutableStateOf(true)
    //是否勾选隐私协议
    private var isReadCheckedState = mutableStateOf(false)
    //是否弹窗显示
    private val dialogVisibleState = mutableStateOf(false)

    //手机号码
    private val phoneLoginState = mutableStateOf("")

    //验证码
    private val codeLoginState = mutableStateOf("")

    //获取验证码按钮 60秒不可点击
    private val timeLoginState = mutableIntStateOf(0)

    //邮箱账号登录-用户名/邮箱/手机号
    private val emailLoginState = mutableStateOf("")

    //邮箱账号密码
    private val passwordLoginState = mutableStateOf("")

    //注册邮箱账号
    private val emailSignUpState = mutableStateOf("")

    //注册邮箱账号密码
    private val passwordSignUpState = mutableStateOf("")

    //注册邮箱账号密码确认
    private val passwordConfirmState = mutableStateOf("")

    //密码强度
    private val passwordLevelState = mutableIntStateOf(0)

    //密码是否符合规则
    private val isRuleState = mutableStateOf(false)

    // 显示状态属性
    var isPhoneLogin: Boolean
        get() = isPhoneLoginState.value
        set(value) {
            isPhoneLoginState.value = value
        }
    var isReadChecked: Boolean
        get() = isReadCheckedState.value
        set(value) {
            isReadCheckedState.value = value
        }

    /**
     * Only checkIsRead sets this to true, when an action is blocked by the unticked agreement, and
     * this class never clears it.
     */
    var dialogVisible: Boolean
        get() = dialogVisibleState.value
        set(value) {
            dialogVisibleState.value = value
        }

    var phoneLogin: String
        get() = phoneLoginState.value
        set(value) {
            phoneLoginState.value = value
        }

    var codeLogin: String
        get() = codeLoginState.value
        set(value) {
            codeLoginState.value = value
        }

    /**
     * Seconds left before another code may be requested. A value of 0 means sending is allowed,
     * and sendCodeClick starts it at 59.
     */
    var timeLogin: Int
        get() = timeLoginState.intValue
        set(value) {
            timeLoginState.intValue = value
        }

    var emailLogin: String
        get() = emailLoginState.value
        set(value) {
            emailLoginState.value = value
        }

    var passwordLogin: String
        get() = passwordLoginState.value
        set(value) {
            passwordLoginState.value = value
        }

    var emailSignUp: String
        get() = emailSignUpState.value
        set(value) {
            emailSignUpState.value = value
        }

    var passwordSignUp: String
        get() = passwordSignUpState.value
        set(value) {
            passwordSignUpState.value = value
        }

    var passwordConfirm: String
        get() = passwordConfirmState.value
        set(value) {
            passwordConfirmState.value = value
        }

    /**
     * Strength score from confirmPassword: 0 when the trimmed password is shorter than 8,
     * otherwise 1 to 6.
     */
    var passwordLevel: Int
        get() = passwordLevelState.intValue
        set(value) {
            passwordLevelState.intValue = value
        }
    /**
     * True only when confirmPassword finds at least three of the four character classes, and
     * signUpClick refuses to register while it is false.
     */
    var isRule: Boolean
        get() = isRuleState.value
        set(value) {
            isRuleState.value = value
        }

    //是否勾选隐私协议
    private fun checkIsRead(content: () -> Unit) {
        // A blocked action is dropped, not queued, so the user must tap again after ticking the
        // agreement.
        if (isReadChecked) {
            content.invoke()
        } else {
            dialogVisible = true
        }
    }

    override fun phoneLoginClick() {
        checkIsRead {
            when {
                // Only the length is checked, not whether the characters are digits. The
                // return@checkIsRead leaves just the lambda.
                phoneLogin.length < 11 -> {
                    DialogUtil.showToast(localeResources.getString(R.string.write_correct_phone))
                    return@checkIsRead
                }

                codeLogin.length < 4 -> {
                    DialogUtil.showToast(
                        localeResources.getString(R.string.wrong_verification_code)
                    )
                    return@checkIsRead
                }

                else -> {
                    DialogUtil.showLoading()
                    // The country code is fixed to +86, and loginCallBack hides the loading dialog
                    // shown here whatever code comes back.
                    AuthClient.loginByPhoneCode("+86", phoneLogin, codeLogin, true, null, loginCallBack)
                }
            }
        }
    }

    override fun sendCodeClick() {
        // && binds tighter than ||, so this reads (Chinese and shorter than 11) or (English and
        // shorter than 10). For example, a 10-digit number passes under English but fails under
        // Chinese, and any other locale skips the length check entirely.
        if (currentLocale == Locale.CHINESE && phoneLogin.length < 11 || currentLocale == Locale.ENGLISH && phoneLogin.length < 10) {
            DialogUtil.showToast( localeResources.getString(R.string.write_correct_phone))
            return
        }

        // While the countdown is running, taps are ignored without any message.
        if(timeLogin==0) {
            LogUtil.d("sendCodeClick")
            val model = this
            AuthClient.sendSms("+86", phoneLogin) {code: Int, message: String, payload: Unit? ->
                if (code == 200) {
                    // The loop waits one second before each decrement, so the value reaches 0
                    // after about 59 seconds. It runs in viewModelScope and is cancelled with the
                    // ViewModel.
                    model.timeLogin = 59
                    viewModelScope.launch {
                        while (model.timeLogin > 0) {
                            delay(1000)
                            model.timeLogin--
                        }
                    }

                } else {
                    DialogUtil.showToast(message)
                }
            }
        }

    }

    //切换登录方式 true手机号登录 false邮箱登录
    fun changeSignUpWay() {
        isPhoneLogin = !isPhoneLogin
    }

    //使用authing邮箱进行注册
    fun authingSignUpByEmail() {
        AuthClient.registerByEmail(
            emailSignUp,
            passwordSignUp,
            ""
        ) {code: Int, message: String, payload: UserInfo? ->
            when (code) {
                200 -> {
                    //注册成功
                    payload?.let {
                        payload.onLoadSuccess()

                        // A missing, "null" or blank height sends the user to the first-time data
                        // screen without setting islogin. Otherwise islogin is stored and the main
                        // screen opens.
                        val height: String? = payload.getMappedData("height")
                        if (height == null || height == "null" ||
                            height == ""
                        ) {
                                startScreen(Screen.FirstUpdateData.route, false)
                        } else {
                            SPUtil.putBoolean("islogin", true)
                            startScreen(Screen.Main.route, true)
                        }
                        LogUtil.d("uuid: ${user.uuid}")
                    }
                }

                // Code 2026 is treated as the email already being registered, and the text is
                // picked by locale here instead of from resources.
                2026 -> {
                    //用户已存在
                    val errorWords =
                        if (currentLocale == Locale.CHINESE) "邮箱已被注册" else "Email has been registered"
                    DialogUtil.showToast(errorWords)
                }

                else -> {
                    DialogUtil.showToast(message)
                }
            }
        }




    }

    //邮箱登录
    fun authingLoginByEmail(){
        checkIsRead {
            // Unlike phone login, no loading dialog is shown before this request.
            AuthClient.loginByAccount(
                emailLogin,
                passwordLogin,
                false,
                null,
                loginCallBack
            )
        }

    }


    //微信授权登录
    override fun wechatLoginClick() {
        checkIsRead {
            val wechat = Wechat()
            wechat.login(baseApplication,loginCallBack)
        }
    }

    //判断密码强度
    fun confirmPassword(){
        // The method makes two passes. The first counts character classes (digit, lowercase,
        // uppercase, one of !@#$%^&*) and sets isRule when at least three are present. The second
        // restarts the score at 1 and adds one for each symbol pair found and one for a length of
        // 12 or more. For example, "Abcdefg1!" has all four classes, so isRule is true, and it
        // scores 1 + 1 (for "!") = 2.
        passwordLevel = 0
        // The length is measured after trimming, so leading and trailing spaces don't count toward
        // the minimum of 8.
        if (passwordSignUp.trim().length < 8) {
            isRule = false
            passwordLevel = 0
            return
        }
        if (Regex("[0-9]").containsMatchIn(passwordSignUp)) {
            passwordLevel += 1
        }
        if (Regex("[a-z]").containsMatchIn(passwordSignUp)) {
            passwordLevel += 1
        }
        if (Regex("[A-Z]").containsMatchIn(passwordSignUp)) {
            passwordLevel += 1
        }
        if (passwordSignUp.contains("!") || passwordSignUp.contains("@") || passwordSignUp.contains(
                "#"
            ) || passwordSignUp.contains("$") || passwordSignUp.contains("%") || passwordSignUp.contains(
                "^"
            ) || passwordSignUp.contains(
                "&"
            ) || passwordSignUp.contains("*")
        ) {
            passwordLevel += 1
        }
        isRule = passwordLevel >= 3
        // The class count from the first pass only feeds isRule; the displayed score starts over
        // here.
        passwordLevel = 1
        if (passwordSignUp.contains("!") || passwordSignUp.contains("@")) {
            passwordLevel += 1
        }
        if (passwordSignUp.contains("#") || passwordSignUp.contains("$")) {
            passwordLevel += 1
        }
        if (passwordSignUp.contains("%") || passwordSignUp.contains("^")) {
            passwordLevel += 1
        }
        if (passwordSignUp.contains("&") || passwordSignUp.contains("*")) {
            passwordLevel += 1
        }
        // Adding this to the four symbol pairs caps the score at 6.
        if (passwordSignUp.trim().length >= 12) {
            passwordLevel += 1
        }
        LogUtil.i("passwordLevel: $passwordLevel")
    }


    fun signUpClick(){
        when{
            // The checks run in order and only the first failure is toasted. isRule holds whatever
            // the last confirmPassword call left there.
            emailSignUp.isBlank() ->{
                DialogUtil.showToast(localeResources.getString(R.string.email_account_cannot_be_empty))
                return
            }
            passwordSignUp.isBlank() ->{
                DialogUtil.showToast(localeResources.getString(R.string.email_password_cannot_be_empty))
                return
            }
            passwordSignUp.length<8 ->{
                DialogUtil.showToast(localeResources.getString(R.string.password_not_same))
                return
            }
            isRule==false ->{
                DialogUtil.showToast(localeResources.getString(R.string.error_number))
                return
            }
            passwordConfirm!=passwordSignUp ->{
                DialogUtil.showToast(localeResources.getString(R.string.password_not_same))
                return
            }
            else ->{
                 // The agreement is checked only after every field check has passed.
                 checkIsRead {
                     authingSignUpByEmail()
                 }
            }
        }
    }


    /**
     * Hides the loading dialog first, on success or failure. On 200 it routes exactly as
     * registration success does, and on other codes it shows the message only when it isn't blank.
     */
    private val loginCallBack = AuthCallback<UserInfo> { code, message, payload ->
        DialogUtil.hideLoading()
        when (code) {
            200 -> {
                //登录成功
                payload.onLoadSuccess()
                val height: String? = payload.getMappedData("height")
                if (height == null || height == "null" || height == "") {
                        startScreen(Screen.FirstUpdateData.route, false)
                    } else {
                        SPUtil.putBoolean("islogin", true)
                        startScreen(Screen.Main.route, true)
                    }

                LogUtil.d("uuid: ${user.uuid}")
            }

            else -> {
                if (!message.isNullOrBlank()) {
                    DialogUtil.showToast(message)
                }
            }
        }
    }
}
