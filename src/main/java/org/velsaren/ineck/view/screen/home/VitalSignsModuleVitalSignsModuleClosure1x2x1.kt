package org.velsaren.ineck.view.screen.home

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * Builds the Snackbar content shown by the snackbar host, using the given colors
 * */
internal fun VitalSignsModuleVitalSignsModuleClosure1x2x1(
    snackBarBackground: Color,
    snackBarTextColor: Color
): @Composable (SnackbarData) -> Unit = { snackbarData ->
    Snackbar(
        containerColor = snackBarBackground,
        contentColor = snackBarTextColor
    ) {
        // Centered message text
        Text(
            text = snackbarData.visuals.message,
            modifier = Modifier.fillMaxSize(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}
