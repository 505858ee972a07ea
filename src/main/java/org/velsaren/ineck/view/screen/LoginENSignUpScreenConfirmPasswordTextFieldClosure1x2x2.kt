/*
 * Composable content that draws an Icon whose image follows the shared showConfirmPassword state.
 * It reads the MutableState during composition, so a flip of that flag, for example by the
 * matching toggle callback, recomposes it with the other drawable.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource

import org.velsaren.ineck.R

internal class LoginENSignUpScreenConfirmPasswordTextFieldClosure1x2x2(
    private val showConfirmPassword: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(
                id = if (showConfirmPassword.value)
                    R.drawable.img_password_show
                else
                    R.drawable.img_password_hide
            ),
            contentDescription = "Toggle password visibility",
        )
    }
}
