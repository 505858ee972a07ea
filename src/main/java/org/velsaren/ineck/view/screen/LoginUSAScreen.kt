/*
 * Builds the email login screen in Compose and keeps all of its state in the LoginUSAViewModel
 * returned by viewModel(). On first launch it reads a stored flag, clears it and marks the
 * agreement dialog visible. It then lays out a scrolling column: a region row, a logo, email and
 * password fields, login and sign-up buttons, an "other methods" divider, two image tap targets
 * and the agreement view. The agreement dialog comes after the column. Field text, the checkbox
 * and the dialog all read view model properties, and most handlers are built with that same view
 * model instance.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.velsaren.ineck.R
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.AIHTextField
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.LoginUSAViewModel

/**
 * 登录页面
 */
@Composable
fun LoginUSAScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so every
    // recomposition reads and updates the same object.
    val loginViewModel = viewModel<LoginUSAViewModel>()
    // This check sits in the composable body, so it runs on every recomposition. The default true
    // means a missing key counts as a first launch.
    if (SPUtil.getBoolean("isfirstprivateterm", true)) {
        // 首次打开隐私协议弹框
        LogUtil.i("first private term")
        // The flag is written false before dialogVisible is set, so any recomposition after this
        // finds it false and skips the block.
        SPUtil.putBoolean("isfirstprivateterm", false)
        loginViewModel.dialogVisible = true
    }
    BasePageView {
        // The align(Alignment.Center) call needs a Box-style scope from BasePageView.
        // verticalScroll lets the fields and buttons scroll when they are taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 25.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Row sits at the column's end. pointerInput is keyed on Unit, so its handler is
            // installed once and not restarted on recomposition.
            Row(verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 40.dp)
                    .pointerInput(Unit, LoginUSAScreenLoginUSAScreenClosure1x1x1())) {
                // 地区选择
                Text(text = stringResource(R.string.united_states),
                    color = Color(0xFF999999),
                    fontSize = 14.sp)
                // The dropdown arrow is drawn at 10 dp, 4 dp after the label.
                Image(painter = painterResource(id = R.drawable.img_pulldown),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(10.dp))
            }
            // Padding comes before size, so the logo takes 80+60 by 50+60, which is 140 by 110 dp.
            Image(painter = painterResource(id = R.drawable.img_icon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(30.dp)
                    .size(80.dp, 50.dp))
            // This heading labels the email field below. The field shows emailLogin and passes
            // edits to a handler built with loginViewModel.
            Text(stringResource(id = R.string.email),
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 16.dp),
                color = Color(0xFF444444),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold)
            // 账号
            AIHTextField(
                value = loginViewModel.emailLogin,
                onValueChange = LoginUSAScreenLoginUSAScreenClosure1x1x3x1(loginViewModel),
                keyboardType = KeyboardType.Email,
                placeholder = stringResource(id = R.string.please_enter_email_account)
            )
            Text(
                text = stringResource(id = R.string.password),
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 16.dp),
                color = Color(0xFF444444),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Shows passwordLogin. KeyboardType.Password sets the keyboard type given to
            // AIHTextField.
            AIHTextField(value = loginViewModel.passwordLogin,
                onValueChange = LoginUSAScreenLoginUSAScreenClosure1x1x4x1(loginViewModel),
                placeholder = stringResource(R.string.please_enter_password),
                keyboardType = KeyboardType.Password)
            // Padding is applied before fillMaxWidth, so the button is 50 dp narrower than the
            // column, which is already inset 25 dp on each side.
            AIHButton(text = stringResource(R.string.login),
                onClick = LoginUSAScreenLoginUSAScreenClosure1x1x5x1(loginViewModel),
                modifier = Modifier
                    .padding(start = 25.dp, top = 40.dp, end = 25.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(42.dp),
                fontColor = Color(0xFFF7F7F7),
                fontSize = 20.sp)
            // Unlike the other handlers, this one is passed as a value and is not built with the
            // view model.
            AIHOutlinedButton(text = stringResource(R.string.sign_up),
                onClick = LoginUSAScreenLoginUSAScreenClosure1x1x6,
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .fillMaxWidth()
                    .height(42.dp),
                fontColor = Color(0xFF1E4BDF),
                fontSize = 20.sp)
            // The label takes its own width. The two dividers have equal weight, so they split the
            // rest of the row evenly.
            Row(verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 42.dp, bottom = 26.dp)) {
                // 分割线
                Divider((Modifier.height(1.dp).weight(1f)),
                    Color(0xFFE6E6E6))
                Text(text = stringResource(R.string.other_login_methods),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color(0xFF666666),
                    fontSize = 14.sp)
                Divider((Modifier.height(1.dp).weight(1f)),
                    Color(0xFFE6E6E6))
            }
            // The spacer weights 1, 0.1 and 1 share the width left after the two 40 dp icons. For
            // example, 210 dp left gives 100, 10 and 100.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // google & facebook sign in
                Spacer(Modifier.weight(1f))
                Image(painter = painterResource(id = R.drawable.img_google),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .pointerInput(Unit, LoginUSAScreenLoginUSAScreenClosure1x1x8x1x1(loginViewModel)))
                Spacer(Modifier.weight(.1f))
                Image(painter = painterResource(id = R.drawable.img_facebook),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .pointerInput(Unit, LoginUSAScreenLoginUSAScreenClosure1x1x8x2x1(loginViewModel)))
                Spacer(Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(40.dp))
            // The checkbox shows isReadChecked. Its change handler is built with the same view
            // model.
            LoginAgreementView(loginViewModel.isReadChecked, LoginUSAScreenLoginUSAScreenClosure1x1x9x1(loginViewModel))
            Spacer(modifier = Modifier.height(42.dp))
        }
        // dialogVisible can be set by the first-launch block above. Both handlers are built with
        // loginViewModel.
        AgreementDialog(loginViewModel.dialogVisible,
            LoginUSAScreenLoginUSAScreenClosure1x2x1(loginViewModel),
            LoginUSAScreenLoginUSAScreenClosure1x3x1(loginViewModel))
    }
}
