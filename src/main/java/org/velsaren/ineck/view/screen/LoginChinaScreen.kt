/*
 * Builds a login screen that switches between a phone-and-verification-code form and an
 * email-and-password form, followed by a WeChat login icon and an agreement checkbox. All input
 * and UI state lives in LoginChinaViewModel. Text fields write straight into its properties, and
 * each button checks those values here, showing a toast for the first failed check, before calling
 * the view model's send-code or login methods. Each of the phone, email and WeChat login calls
 * first requires viewModel.isReadChecked. The agreement dialog opens the first time the stored
 * preference flag is found unset, and agreeing there also ticks the checkbox drawn by
 * LoginAgreementView.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.util.ConstantUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.ToastUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.AIHTextField
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.LoginChinaViewModel

/**
 * Reads and writes view model state on each recomposition. viewModel() returns an instance scoped
 * to the current ViewModelStoreOwner, so field values and the phone/email toggle survive
 * recomposition.
 */
@Composable
fun LoginChinaScreen() {
    val viewModel: LoginChinaViewModel = viewModel()
    // The flag defaults to true when nothing is stored, so the dialog is requested only while the
    // preference is absent. The flag is cleared at once, before the user answers, so choosing
    // Disagree does not bring the dialog back on a later visit.
    if (SPUtil.getBoolean("isfirstprivateterm", true)) {
        LogUtil.i("first private term")
        SPUtil.putBoolean("isfirstprivateterm", false)
        // Setting dialogVisible here is what drives AgreementDialog at the end of this function.
        viewModel.dialogVisible = true
    }
    BasePageView {
        Column (
            Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 25.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A tap anywhere on this label-and-arrow row opens the ChangeCity screen. Because the
            // pointerInput key is Unit, the gesture handler is kept across recompositions rather
            // than restarted.
            Row(
                Modifier
                    .align(Alignment.End)
                    .padding(top = 40.dp)
                    .pointerInput(Unit) {
                        detectTapGestures { startScreen(Screen.ChangeCity.route) }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(id = R.string.mainland), color = Color(0xFF666666), fontSize = 16.sp)
                Image(
                    painter = painterResource(id = R.drawable.img_pulldown),
                    contentDescription = null,
                    Modifier
                        .padding(start = 4.dp)
                        .size(10.dp))
            }
            Image(
                painter = painterResource(id = R.drawable.img_icon),
                contentDescription = null,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(30.dp)
                    .size(width = 80.dp, height = 50.dp))
            // isPhoneLogin chooses which form is shown. Both branches share only the divider,
            // WeChat icon and agreement row below.
            if (viewModel.isPhoneLogin) {
                Text(text = stringResource(id = R.string.phone),
                    Modifier.padding(horizontal = 10.dp, vertical = 16.dp),
                    color = Color(0xFF444444),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold)
                // Each keystroke is written into the view model, which is the only store for the
                // field value.
                AIHTextField(value = viewModel.phoneLogin,
                    onValueChange = {viewModel.phoneLogin = it},
                    keyboardType = KeyboardType.Phone,
                    placeholder = stringResource(id = R.string.enter_your_phone_number))
                Text(text = stringResource(id = R.string.code),
                    Modifier.padding(horizontal = 10.dp, vertical = 16.dp),
                    color = Color(0xFF444444),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold)
                Box {
                    // Passes a limit of 4 characters for the verification code to AIHTextField.
                    AIHTextField(value = viewModel.codeLogin,
                        onValueChange = {viewModel.codeLogin = it},
                        keyboardType = KeyboardType.Number,
                        maxLength = 4,
                        placeholder = stringResource(id = R.string.enter_verification_code))
                    // Shows the countdown while timeLogin is above zero and the get_code label
                    // once it reaches 0. For example, timeLogin = 45 formats get_code_after_time
                    // with 45. The label sits over the right end of the field inside the Box.
                    Text(text = if (viewModel.timeLogin > 0) stringResource(id = R.string.get_code_after_time, viewModel.timeLogin)
                        else stringResource(id = R.string.get_code),
                        Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 16.dp)
                            .pointerInput(Unit) {
                                // Taps are ignored while the countdown runs or the phone field is
                                // empty, and an empty field gets no toast. A non-empty number
                                // rejected by ConstantUtil.isPhoneNumber gets a toast, and only an
                                // accepted number reaches sendCodeClick. The handler reads the
                                // view model properties at tap time, so the unrestarted gesture
                                // block still sees current values.
                                detectTapGestures {
                                    //获取验证码
                                    if (viewModel.timeLogin == 0 && viewModel.phoneLogin.isNotEmpty()) {
                                        if (ConstantUtil.isPhoneNumber(viewModel.phoneLogin)) {
                                            viewModel.sendCodeClick()
                                        } else {
                                            ToastUtil.showToast(R.string.please_enter_the_correct_phone_number)
                                        }
                                    }
                                }
                            },
                        color = Color(0xFF1E4BDF), fontSize = 14.sp)
                }
                Spacer(modifier = Modifier.height(10.dp))
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top) {
                    // The switch label is chosen by comparing currentLocale with Locale.CHINESE
                    // instead of coming from a string resource.
                    Text(text = if (currentLocale == Locale.CHINESE) "邮箱登录" else " Email Login",
                        Modifier.clickable {
                            viewModel.isPhoneLogin = false
                        },
                        color = Color(0xFF1E4BDF))
                }
                // Checks run in a fixed order: agreement, non-empty phone, valid phone format,
                // then non-empty code. The first failure shows its toast and stops. If the
                // agreement box is unticked, the tap does nothing and shows no message.
                AIHButton(text = stringResource(id = R.string.login),
                    onClick = {
                        //手机号登录
                        if (viewModel.isReadChecked) {
                            if (viewModel.phoneLogin.isNotEmpty()) {
                                if (ConstantUtil.isPhoneNumber(viewModel.phoneLogin)) {
                                    if (viewModel.codeLogin.isNotEmpty()) {
                                        viewModel.phoneLoginClick()
                                    } else {
                                        ToastUtil.showToast(R.string.enter_verification_code)
                                    }
                                } else {
                                    ToastUtil.showToast(R.string.please_enter_the_correct_phone_number)
                                }

                            } else {
                                ToastUtil.showToast(R.string.enter_your_phone_number)
                            }
                        }
                    },
                    modifier = Modifier
                        .padding(start = 20.dp, top = 30.dp, end = 20.dp, bottom = 44.dp)
                        .fillMaxWidth()
                        .height(42.dp),
                    fontSize = 20.sp)
            } else {
                // The email form uses view model properties separate from the phone form, so
                // switching back and forth keeps what was typed in each.
                Text(text = stringResource(id = R.string.email),
                    Modifier.padding(horizontal = 10.dp, vertical = 16.dp),
                    color = Color(0xFF444444),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold)
                AIHTextField(value = viewModel.emailLogin,
                    onValueChange = {viewModel.emailLogin = it},
                    keyboardType = KeyboardType.Email,
                    placeholder = stringResource(id = R.string.please_enter_email_account))
                Text(text = stringResource(id = R.string.password),
                    Modifier.padding(horizontal = 10.dp, vertical = 16.dp),
                    color = Color(0xFF444444),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold)
                AIHTextField(value = viewModel.passwordLogin,
                    onValueChange = {viewModel.passwordLogin = it},
                    keyboardType = KeyboardType.Password,
                    placeholder = stringResource(id = R.string.please_enter_password))
                Spacer(modifier = Modifier.height(10.dp))
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top) {
                    Text(text = if (currentLocale == Locale.CHINESE) "手机号码登录" else "PhoneNumber Login",
                        Modifier.clickable {
                            viewModel.isPhoneLogin = true
                        },
                        color = Color(0xFF1E4BDF))
                }
                // The order differs from the phone button: empty email, email format and empty
                // password are reported first. The agreement check comes last and, when unticked,
                // blocks authingLoginByEmail without a toast.
                AIHButton(text = stringResource(id = R.string.login),
                    onClick = {
                        if (viewModel.emailLogin.isNotEmpty()) {
                            if (ConstantUtil.isEmail(viewModel.emailLogin)) {
                                if (viewModel.passwordLogin.isNotEmpty()) {
                                    if (viewModel.isReadChecked) {
                                        viewModel.authingLoginByEmail()
                                    }
                                } else {
                                    ToastUtil.showToast(R.string.please_enter_password)
                                }
                            } else {
                                ToastUtil.showToast(R.string.please_enter_the_correct_email)
                            }
                        } else {
                            ToastUtil.showToast(R.string.please_enter_email_account)
                        }
                    },
                    modifier = Modifier
                        .padding(start = 25.dp, top = 30.dp, end = 25.dp, bottom = 16.dp)
                        .fillMaxWidth()
                        .height(42.dp),
                    fontColor = Color(0xFFF7F7F7),
                    fontSize = 20.sp)
                // Sign-up is offered only in the email form and navigates without any agreement
                // check.
                AIHOutlinedButton(text = stringResource(id = R.string.sign_up),
                    onClick = {
                        startScreen(Screen.LoginSignUpChina.route)
                    },
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .fillMaxWidth()
                        .height(42.dp),
                    fontColor = Color(0xFF1E4BDF),
                    fontSize = 20.sp)
            }
            // The two dividers have equal weight, so they split the row's leftover width evenly
            // and centre the label between them.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Divider(modifier = Modifier
                    .height(1.dp)
                    .weight(1f), color = Color(0xFFE6E6E6))
                Text(text = stringResource(id = R.string.other_login_methods),
                    Modifier.padding(horizontal = 20.dp),
                    color = Color(0xFF838383), fontSize = 14.sp)
                Divider(modifier = Modifier
                    .height(1.dp)
                    .weight(1f), color = Color(0xFFE6E6E6))
            }
            Spacer(modifier = Modifier.height(20.dp))
            // WeChat login requires only the ticked agreement, and an unticked box produces no
            // message.
            Image(painter = painterResource(id = R.drawable.img_wechat),
                contentDescription = null,
                Modifier
                    .size(40.dp)
                    .align(Alignment.CenterHorizontally)
                    .shadow(elevation = 1.dp, shape = CircleShape)
                    .pointerInput(Unit) {
                        detectTapGestures {
                            //微信登录
                            if (viewModel.isReadChecked) {
                                viewModel.wechatLoginClick()
                            }
                        }
                    })
            Spacer(modifier = Modifier.height(40.dp))
            // The view model owns the checkbox state. The callback flips it instead of receiving a
            // new value.
            LoginAgreementView(checked = viewModel.isReadChecked,
                onCheckedChanged = {
                    viewModel.isReadChecked = !viewModel.isReadChecked
                })
            Spacer(modifier = Modifier.height(42.dp))
        }
    }
    // Agree both ticks the agreement and hides the dialog. Disagree only hides it and leaves
    // isReadChecked as it was.
    AgreementDialog(viewModel.dialogVisible, onConfirm = {
        viewModel.isReadChecked = true
        viewModel.dialogVisible = false
    }, onCancel = {
        viewModel.dialogVisible = false
    })
}

/**
 * Renders the checkbox icon and a sentence with two tappable links. It is a ColumnScope extension
 * so it can centre itself with align. It holds no state of its own: it draws checked from the
 * caller and reports taps through onCheckedChanged.
 */
@Composable
internal fun ColumnScope.LoginAgreementView(checked: Boolean, onCheckedChanged: () -> Unit) {
    Row(Modifier.align(Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically) {
        // The icon swaps between two drawables. Only tapping the icon, not the sentence, toggles
        // the box.
        Image(painter = painterResource(id = if (checked) R.drawable.img_check else R.drawable.img_uncheck),
            contentDescription = null,
            Modifier
                .size(16.dp)
                .pointerInput(Unit) {
                    detectTapGestures {
                        onCheckedChanged()
                    }
                })
        Spacer(modifier = Modifier.width(10.dp))
        // Rebuilt on each composition from string resources. It appends plain text, then the
        // user-agreement text under one tag, a plain joining word, and the privacy-statement text
        // under a second tag. Each push is matched by pop, so each annotation covers only its
        // linked words.
        val content = buildAnnotatedString {
            withStyle(style = SpanStyle(color = Color(0xFF838383), fontSize = 14.sp)) {
                append(stringResource(id = R.string.I_have_read_and_agreed_to_the_aih))
            }
            // The annotation value repeats the resource text, but only the tag is consulted when
            // handling taps.
            pushStringAnnotation(tag = "yhxy", stringResource(id = R.string.user_agreement))
            withStyle(style = SpanStyle(color = Color(0xFF1E4BDF), fontSize = 14.sp)) {
                append(stringResource(id = R.string.user_agreement))
            }
            pop()
            withStyle(style = SpanStyle(color = Color(0xFF838383), fontSize = 14.sp)) {
                append(stringResource(id = R.string.and))
            }
            pushStringAnnotation(tag = "yscy", stringResource(id = R.string.privacy_statement))
            withStyle(style = SpanStyle(color = Color(0xFF1E4BDF), fontSize = 14.sp)) {
                append(stringResource(id = R.string.privacy_statement))
            }
            pop()
        }
        // ClickableText reports the tapped character offset. Querying each tag over offset..offset
        // returns an annotation only when that character lies inside the tagged span, so a tap on
        // plain text navigates nowhere. For example, a tap on the first character after the
        // opening sentence falls in the first tagged span and opens UserAgreement.
        ClickableText(text = content, onClick = {offset ->
            content.getStringAnnotations("yhxy", offset, offset).firstOrNull()?.let {
                startScreen(Screen.UserAgreement.route)
            }
            content.getStringAnnotations("yscy", offset, offset).firstOrNull()?.let {
                startScreen(Screen.PrivateTerm.route)
            }
        })
    }
}

/**
 * Shows a centred 250dp white card. Because onDismissRequest is empty, back presses and taps
 * outside the card leave it open. Only the buttons or a tap on the text close it through the
 * callbacks.
 */
@Composable
internal fun AgreementDialog(visible: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit) {
    // Nothing is composed when visible is false, so the caller hides the dialog simply by flipping
    // the flag.
    if (visible) {
        Dialog(onDismissRequest = {}) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(modifier = Modifier
                    .width(250.dp)
                    .background(color = Color.White, shape = RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp, vertical = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = stringResource(id = R.string.user_agreement_and_privacy_statement),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center)
                    Spacer(modifier = Modifier.height(16.dp))
                    // The link texts are wrapped in 《》 both in the displayed text and in the
                    // annotation value. The joining 、 carries no annotation.
                    val content = buildAnnotatedString {
                        withStyle(style = SpanStyle()) {
                            append(stringResource(id = R.string.in_order_to_better_protect_your_legitimate))
                        }
                        pushStringAnnotation(tag = "ystk", annotation = "《${stringResource(id = R.string.privacy_statement)}》")
                        withStyle(style = SpanStyle(color = Color(0xFF1E4BDF))) {
                            append("《${stringResource(id = R.string.privacy_statement)}》")
                        }
                        pop()
                        withStyle(style = SpanStyle()) {
                            append("、")
                        }
                        pushStringAnnotation(tag = "mzsm", annotation = "《${stringResource(id = R.string.user_agreement)}》")
                        withStyle(style = SpanStyle(color = Color(0xFF1E4BDF))) {
                            append("《${stringResource(id = R.string.user_agreement)}》")
                        }
                        pop()
                    }
                    // After any link navigation, onCancel runs on every tap of this text,
                    // including taps on the plain sentence. The dialog therefore closes without
                    // ticking the agreement. Here the first link opens PrivateTerm and the second
                    // UserAgreement, following the order in which the texts are appended, which is
                    // the reverse of LoginAgreementView.
                    ClickableText(text = content, onClick = {offset ->
                        content.getStringAnnotations("ystk", offset, offset).firstOrNull()?.let {
                            startScreen(Screen.PrivateTerm.route)
                        }
                        content.getStringAnnotations("mzsm", offset, offset).firstOrNull()?.let {
                            startScreen(Screen.UserAgreement.route)
                        }
                        onCancel()
                    })
                    Spacer(modifier = Modifier.height(20.dp))
                    // Disagree calls onCancel and Agree calls onConfirm, and the caller decides
                    // what each does.
                    Row(verticalAlignment = Alignment.Top) {
                        AIHOutlinedButton(text = stringResource(id = R.string.disagree),
                            onClick = {
                                onCancel()
                            },
                            modifier = Modifier.size(width = 90.dp, height = 40.dp))
                        Spacer(modifier = Modifier.width(10.dp))
                        AIHButton(text = stringResource(id = R.string.agree),
                            onClick = {
                                onConfirm()
                            },
                            modifier = Modifier.size(width = 90.dp, height = 40.dp))
                    }
                }
            }
        }
    }
}
