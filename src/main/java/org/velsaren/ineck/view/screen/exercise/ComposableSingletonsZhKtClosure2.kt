/*
 * Provides a second stateless composable with the same output: the is_need_of_devices string as
 * 12sp text in the same fixed color.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

/**
 * It is one shared instance, passed wherever a composable slot is needed.
 */
internal object ComposableSingletonsZhKtClosure2 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = stringResource(id = R.string.is_need_of_devices),
            color = Color(4283922388L),
            fontSize = 12.sp
        )
    }
}
