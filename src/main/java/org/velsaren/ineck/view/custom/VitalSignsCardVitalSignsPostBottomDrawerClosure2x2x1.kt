/*
 * Draws one snackbar message from the SnackbarData the host passes in. It uses a Material 3
 * Snackbar in the captured background and text colors. The message text fills the whole snackbar,
 * centered, in the body2 style of the Material typography.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x1(
    private val snackBarBackground: Color,
    private val snackBarTextColor: Color,
) : @Composable (SnackbarData) -> Unit {
    @Composable
    override fun invoke(it: SnackbarData) {
        // The colors are fixed when this object is built, so every message shown through it shares
        // them.
        Snackbar(
            containerColor = snackBarBackground,
            contentColor = snackBarTextColor,
        ) {
            Text(
                text = it.visuals.message,
                modifier = Modifier.fillMaxSize(),
                style = MaterialTheme.typography.body2,
                textAlign = TextAlign.Center,
            )
        }
    }
}
