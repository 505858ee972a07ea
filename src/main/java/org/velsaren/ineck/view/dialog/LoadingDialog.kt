/*
 * Shows a progress indicator on a full-screen transparent surface, so it covers the content
 * beneath without tinting it.
 */
package org.velsaren.ineck.view.dialog

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.velsaren.ineck.view.custom.AIHProgressBar

@Composable
fun LoadingDialog() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Transparent
    ) {
        // The indicator size is fixed and does not follow the surface's size.
        AIHProgressBar(modifier = Modifier.size(52.dp))
    }
}
