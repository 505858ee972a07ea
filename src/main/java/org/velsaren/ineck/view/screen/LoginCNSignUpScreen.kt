/*
 * Builds the sign-up form on top of LoginChinaViewModel state: an email field, a password field,
 * an optional confirmation section, an agreement toggle and a sign-up button, plus an agreement
 * dialog. Each field writes its text straight back into a view-model property, and recomposition
 * reads the values back from there, so the view model is the only holder of form state. The
 * dialog's visibility and the agreement flag are also read from and written to the view model.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHPasswordTextField
import org.velsaren.ineck.view.custom.AIHTextField
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.LoginChinaViewModel

@Composable
fun LoginCNSignUpScreen(viewModel: LoginChinaViewModel) {
    BasePageView(title = stringResource(id = R.string.sign_up), showBackIcon = true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 23.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 65 dp top gap sets the first field apart from the page title area.
            Spacer(modifier = Modifier.height(65.dp))
            AIHTextField(
                value = viewModel.emailSignUp,
                onValueChange = {
                    viewModel.emailSignUp = it
                },
                keyboardType = KeyboardType.Email,
                placeholder = stringResource(id = R.string.please_enter_email_account),
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The new text is stored before confirmPassword runs, so that call sees the current
            // password and not the previous one.
            AIHPasswordTextField(
                value = viewModel.passwordSignUp,
                onValueChange = {
                    viewModel.passwordSignUp = it
                    viewModel.confirmPassword()
                },
                placeholder = stringResource(id = R.string.please_enter_password),
                keyboardType = KeyboardType.Password
            )
            // The confirmation field and strength display appear only once the password has a
            // non-whitespace character, so "   " keeps them hidden. Clearing the password hides
            // them, but passwordConfirm keeps its old text.
            if(viewModel.passwordSignUp.isNotBlank()) {
                Spacer(modifier = Modifier.height(16.dp))
                AIHTextField(
                    value = viewModel.passwordConfirm,
                    onValueChange = {
                        viewModel.passwordConfirm = it
                    },
                    placeholder = stringResource(id = R.string.please_enter_password_again),
                    keyboardType = KeyboardType.Password
                )
                Spacer(modifier = Modifier.height(16.dp))
                ConfirmPassword(password = viewModel.passwordSignUp, isRule = viewModel.isRule, viewModel.passwordLevel)
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Each tap flips isReadChecked, so two taps return it to its starting value.
            LoginAgreementView(viewModel.isReadChecked) {
                viewModel.isReadChecked = !viewModel.isReadChecked
            }
            // onClick only forwards to signUpClick. The screen itself checks neither the agreement
            // flag nor the fields before calling it.
            AIHButton(
                text = stringResource(id = R.string.sign_up),
                onClick = {
                    viewModel.signUpClick()
                },
                modifier = Modifier
                    .padding(
                        start = 26.dp,
                        top = 19.dp,
                        end = 26.dp,
                        bottom = 16.dp
                    )
                    .fillMaxWidth()
                    .height(42.dp),
                fontSize = 20.sp,
                backgroundColor = Color(0xFFF7F7F7)
            )
        }
    }
    // The dialog is composed next to BasePageView, not inside the form column, and it is shown or
    // hidden only through dialogVisible.
    AgreementDialog(viewModel.dialogVisible,
        {
            // The first callback marks the agreement as read and then closes the dialog.
            viewModel.isReadChecked = true
            viewModel.dialogVisible = false},
        {
            // The second callback only closes the dialog and leaves isReadChecked unchanged.
            viewModel.dialogVisible = false
        })
}
