/*
 * Composable Icon for the password field whose image tracks showPassword: true draws
 * img_password_show, and false draws img_password_hide. Because the MutableState is read during
 * composition, the icon redraws whenever the flag changes.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource

import org.velsaren.ineck.R

internal class LoginENSignUpScreenPasswordTextFieldClosure1x3x2(
    private val showPassword: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(
                id = if (showPassword.value)
                    R.drawable.img_password_show
                else
                    R.drawable.img_password_hide
            ),
            contentDescription = if (showPassword.value) "Hide password" else "Show password",
        )
    }
}
