/*
 * Draws the history icon for the pain record screen as one shared composable that takes no
 * parameters and holds no state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.velsaren.ineck.R

internal object ComposableSingletonsPainRecordScreenKtClosure : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The 24dp size and the black tint at 80% alpha are fixed, and the content description is
        // hard-coded English.
        Icon(
            painter = painterResource(R.drawable.icon_records_history),
            contentDescription = "Pain Records History",
            modifier = Modifier.size(24.dp),
            tint = Color.Black.copy(alpha = 0.8f)
        )
    }
}
