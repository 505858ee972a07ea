/*
 * Builds the English sign-up page and the password widgets it relies on. LoginENSignUpScreen reads
 * every value it shows from LoginUSAViewModel and passes each edit, agreement toggle and button
 * tap to callbacks built around that view model, so the view model owns the form state. The
 * confirm-password field and ConfirmPassword appear only once the password is non-blank.
 * ConfirmPassword turns a strength level and a rule flag into a label and a segmented bar.
 * ShowInputPassword is a standalone variant that keeps its password text in remember and computes
 * the level and rule flag itself, feeding PasswordTextField and ConfirmPasswordTextField.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHPasswordTextField
import org.velsaren.ineck.view.custom.AIHTextField
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.LoginUSAViewModel

/**
 * User registration page
 *
 * @param viewModel holds the sign-up form state
 */
@Composable
fun LoginENSignUpScreen(
    viewModel: LoginUSAViewModel
) {
    // BasePageView supplies the titled page with a back icon, and the column below is its content.
    // AgreementDialog is emitted after BasePageView as a sibling, so it is not laid out inside the
    // padded column.
    BasePageView(
        title = stringResource(R.string.sign_up),
        showBackIcon = true
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 23.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(modifier = Modifier.height(65.dp))
            // Each callback is wrapped in remember keyed on viewModel, so the same function
            // instance is reused across recompositions. It is rebuilt only when a different view
            // model is passed in.
            AIHTextField(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(),
                value = viewModel.emailSignUp,
                keyboardType = KeyboardType.Email,
                placeholder = stringResource(id = R.string.please_enter_email_account),
                onValueChange = remember(viewModel) { LoginENSignUpScreenLoginENSignUpScreenClosure1x1x1x1(viewModel) }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // label of  password
            AIHPasswordTextField(
                value = viewModel.passwordSignUp,
                onValueChange = remember(viewModel) { LoginENSignUpScreenLoginENSignUpScreenClosure1x1x2x1(viewModel) },
                keyboardType = KeyboardType.Password,
                placeholder = stringResource(id = R.string.please_enter_password)
            )
            // The confirm field and the strength display are composed only while passwordSignUp
            // contains a non-whitespace character. Clearing the password removes them from
            // composition.
            if (viewModel.passwordSignUp.isNotBlank()) {
                Spacer(modifier = Modifier.height(16.dp))
                AIHTextField(
                    value = viewModel.passwordConfirm,
                    onValueChange = remember(viewModel) { LoginENSignUpScreenLoginENSignUpScreenClosure1x1x3x1(viewModel) },
                    keyboardType = KeyboardType.Password,
                    placeholder = stringResource(id = R.string.please_enter_password_again)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Level and rule flag come straight from the view model and are not computed on
                // this screen, so the display is only as current as whatever updates passwordLevel
                // and isRule.
                ConfirmPassword(
                    password = viewModel.passwordSignUp,
                    isRule = viewModel.isRule,
                    level = viewModel.passwordLevel
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // isReadChecked drives this view. It can also become true through the dialog's confirm
            // action below, not only through onCheckedChanged.
            LoginAgreementView(
                checked = viewModel.isReadChecked,
                onCheckedChanged = remember(viewModel) { LoginENSignUpScreenLoginENSignUpScreenClosure1x1x4x1(viewModel) }
            )
            // sign-up button
            AIHButton(
                text = stringResource(id = R.string.sign_up),
                onClick = remember(viewModel) { LoginENSignUpScreenLoginENSignUpScreenClosure1x1x5x1(viewModel) },
                modifier = Modifier
                    .padding(start = 26.dp, top = 19.dp, end = 26.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(42.dp),
                fontSize = 20.sp
                , backgroundColor = Color(0xFFF7F7F7)
            )
        }
    }
    // Visibility depends only on viewModel.dialogVisible. Confirming marks the agreement as read
    // and hides the dialog.
    AgreementDialog(
        visible = viewModel.dialogVisible,
        onConfirm = {
            viewModel.isReadChecked = true
            viewModel.dialogVisible = false
        }
    ) {
        // The trailing lambda only hides the dialog and leaves isReadChecked unchanged, so closing
        // the dialog this way does not count as agreeing.
        viewModel.dialogVisible = false
    }
}

/**
 * Password input component
 * Border and label colors are transparent
 * @param modifier modifier of the surrounding column
 * @param password current password text
 * @param placeholder
 * @param onValueChange
 */
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    password: String,
    placeholder: String,
    onValueChange: (String) -> Unit
) {
    // Toggle plaintext/ciphertext button
    val showPasswordState = remember { mutableStateOf(false) }
    // The holder is kept so it can be passed to the trailing-icon callbacks, and showPassword is
    // the delegated read that picks the visual transformation. Reading through the delegate makes
    // this composable recompose when the flag changes.
    val showPassword by showPasswordState
    var isError by remember { mutableStateOf(false)}
    // This holder is handed only to the callback of the button shown while the field is empty.
    val isDropdownVisibleState = remember { mutableStateOf(false) }
    var textStyle = TextStyle(color = Color(0xFF838383), fontSize = 14.sp)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The rounded grey background drawn in the modifier is the field's only visible shape,
        // because every border color below is transparent. The label is an empty lambda, so only
        // the placeholder text ever shows.
        OutlinedTextField(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .background(Color(0xFFF0F0F0), shape = RoundedCornerShape(10.dp)),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = Color.Black,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                errorBorderColor = Color.Transparent,
                focusedLabelColor = Color.Transparent,
                unfocusedLabelColor = Color.Transparent,
                disabledLabelColor = Color.Transparent,
                errorLabelColor = Color.Transparent
            ),
            visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
            value = password,
            isError = isError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            singleLine = true,
            onValueChange = { onValueChange(it) },
            placeholder = { Text(
                text = placeholder,
                color = Color(0xFF838383),
                fontSize = 14.sp
            )},
            label = {},
            trailingIcon = {
                if (password.isNotEmpty()) {
                    // With text present, the button's click callback and its content are both
                    // built from the same showPasswordState holder, so the icon and the masking
                    // follow one shared flag. The content builds a composable lambda from the
                    // holder and invokes it at once. remember has no keys here, which is enough
                    // because the holder is itself remembered.
                    IconButton(
                        onClick = remember { LoginENSignUpScreenPasswordTextFieldClosure1x3x1x1(showPasswordState) },
                        content = { LoginENSignUpScreenPasswordTextFieldClosure1x3x2(showPasswordState)() }
                    )
                } else {
                    // When the field is empty, a drop-down arrow button is shown instead. Moving
                    // between empty and non-empty text swaps which button is composed.
                    IconButton(
                        onClick = remember { LoginENSignUpScreenPasswordTextFieldClosure1x3x3x1(isDropdownVisibleState) },
                        content = {
                            Icon(
                                imageVector = Icons.Default.ArrowDropDown,
                                contentDescription = "Show Dropdown"
                            )
                        }
                    )
                }
            }
        )
    }
}

/**
 * Confirm password input bar
 */
@Composable
fun ConfirmPasswordTextField(
    modifier: Modifier = Modifier,
    confirmPassword: String,
    onConfirmValueChange: (String) -> Unit
) {
    // State to control the visibility of the password
    val showConfirmPasswordState = remember { mutableStateOf(false) }
    // This follows the same holder-plus-delegate split as PasswordTextField: the holder goes to
    // the trailing button and the delegated value picks the masking.
    val showConfirmPassword by showConfirmPasswordState

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unlike PasswordTextField, this field sets no keyboard type, single-line flag,
        // placeholder or error state. Its trailing button is always present, not only when text
        // exists.
        OutlinedTextField(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .background(Color(0xFFF0F0F0), shape = RoundedCornerShape(10.dp)),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                errorBorderColor = Color.Transparent,
                focusedLabelColor = Color.Transparent,
                unfocusedLabelColor = Color.Transparent,
                disabledLabelColor = Color.Transparent,
                errorLabelColor = Color.Transparent
            ),
            visualTransformation = if (showConfirmPassword) VisualTransformation.None else PasswordVisualTransformation(),
            value = confirmPassword,
            onValueChange = { onConfirmValueChange(it) },
            trailingIcon = {
                    IconButton(
                        onClick = remember { LoginENSignUpScreenConfirmPasswordTextFieldClosure1x2x1x1(showConfirmPasswordState) },
                        content = { LoginENSignUpScreenConfirmPasswordTextFieldClosure1x2x2(showConfirmPasswordState)() }
                    )
            }
        )
    }
}

/**
 * show input box of password
 *
 */
@Composable
fun ShowInputPassword() {
    // All four values live only in this composable's remember slots, so they start over when it
    // leaves composition. Nothing is returned to the caller.
    var password by remember { mutableStateOf("") 
    }
    var confirmPassword by remember { mutableStateOf("")}
    var passwordLevel by remember { mutableIntStateOf(0)}
    var isRule by remember { mutableStateOf(false)}

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Custom password input component
        PasswordTextField(
            modifier = Modifier,
            password = password,
            placeholder = "Please enter password",
            onValueChange = {
                password = it
                // Assess the strength of password
                // 0 1 2 3 4 5 6
                passwordLevel = 0
                if (password.trim().length >= 8) {
                    // The first pass counts character classes: digit, lowercase, uppercase, and
                    // any of the eight symbols listed. This pass runs only for a trimmed length of
                    // at least 8.
                    if (password.contains("[0-9]".toRegex())) {
                        passwordLevel += 1
                    }
                    if (password.contains("[a-z]".toRegex())) {
                        passwordLevel += 1
                    }
                    if (password.contains("[A-Z]".toRegex())) {
                        passwordLevel += 1
                    }
                    if (password.contains("!") || password.contains("@") || password.contains("#") || password.contains("$") || password.contains("%")
                        || password.contains("^") || password.contains("&") || password.contains("*")) {
                        passwordLevel += 1
                    }
                    // The class count is used only here: three or more of the four classes sets
                    // isRule. For example, "Abcdefg1" has a digit, lowercase and uppercase, so
                    // isRule is true.
                    isRule = passwordLevel >= 3
                    // The level restarts at 1, so the class count does not carry over. It then
                    // adds one for each symbol pair present and one for a trimmed length of 12 or
                    // more, giving a range of 1 to 6. For example, "Abcdefgh1!@#" gives 1 + 1 (!
                    // or @) + 1 (# or $) + 1 (length 12) = 4, while "Abcdefg1" stays at 1.
                    passwordLevel = 1
                    // Each pair adds at most one, so "!@" scores the same as "!" alone.
                    if (password.contains("!") || password.contains("@")) {
                        passwordLevel += 1
                    }
                    if (password.contains("#") || password.contains("$")) {
                        passwordLevel += 1
                    }
                    if (password.contains("%") || password.contains("^")) {
                        passwordLevel += 1
                    }
                    if (password.contains("&") || password.contains("*")) {
                        passwordLevel += 1
                    }
                    if (password.trim().length >= 12) {
                        passwordLevel += 1
                    }
                    LogUtil.i("passwordLevel: $passwordLevel")
                } else {
                    // Below 8 trimmed characters the level is 0 and isRule is false. For example,
                    // "Abc1!" and eight spaces both land here.
                    isRule = false
                    passwordLevel = 0
                }
            }
        )

        // custom confirm password input component
        ConfirmPasswordTextField(
            confirmPassword = confirmPassword,
            onConfirmValueChange = { confirmPassword = it }
        )
    }
}

/**
 * Shows the password strength text and the strength bar
 */
@Composable
fun ConfirmPassword(
    password: String,
    isRule: Boolean,
    level: Int
) {
    // Level 0–2 (or lower) uses the first color, 3–4 the second, and 5 and above the third. The
    // label below uses the same cut points, so text and bar agree.
    val strength: Color = if (level <= 2) {
        Color(0xFFFF7A5C)
    } else if (level <= 4){
        Color(0xFFFFAE64)
    } else {
        Color(0xFF95CC8C)
    }

    // Nothing is rendered for a blank password. The log call runs on every recomposition while the
    // password is non-blank.
    if (password.isNotBlank()) {
        LogUtil.i("passwordLevel: $level")
        // horizontal arrangement of components: start
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.password_strength),
                style = TextStyle(
                    color = Color(0XFF000000),
                    fontWeight = FontWeight(400),
                    fontSize = 14.sp
                )
            )
            // Without isRule, the label shows the error_number text whatever the level, but its
            // color still follows the level. For example, level 1 with isRule false shows that
            // text in the 0–2 color.
            Text(
                text = if(isRule) {
                    if (level <= 2) {
                        stringResource(id = R.string.password_strength_low)
                    } else if (level <= 4) {
                        stringResource(id = R.string.password_strength_medium)
                    } else {
                        stringResource(id = R.string.password_strength_high)
                    }
                }  else {
                    stringResource(id = R.string.error_number)
                },
                style = TextStyle(
                    color = strength,
                    fontWeight = FontWeight(400),
                    fontSize = 14.sp
                )
            )
        }
        // The bar is drawn only when isRule is true.
        if (isRule) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The bar draws level colored segments, then 6 − level grey ones, because level..5
                // includes both ends. Level 4 gives 4 colored and 2 grey, level 0 gives 6 grey,
                // and level 6 gives 6 colored and no grey. For any level from 0 to 6 the bar has
                // six segments.
                for (i in 1..level) {
                    Box(
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .width(49.84615.dp)
                            .height(4.dp)
                            .background(color = strength)
                    )
                }
                // Only the colored segments carry the 2dp end padding, so grey segments sit flush
                // against each other.
                for (i in level..5) {
                    Box(
                        modifier = Modifier
                            .width(49.84615.dp)
                            .height(4.dp)
                            .background(color = Color(0xFFF0F0F0))
                    )
                }
            }
        }
    }
}
