/*
 * Compose content of the activity: a full-screen transparent surface providing a width-scaled
 * density to the main screen, opened at the splash route, and to DialogUtil's dialog content.
 */
package org.velsaren.ineck

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Density
import org.velsaren.ineck.util.DialogUtil

internal class MainActivityOnCreateClosure1x1(private val activity: MainActivity) : @Composable ()  -> Unit {
    @Composable
    override fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Transparent,
        ) {
            // Density is built only while isDensityInitialized is false, scaled so the screen
            // width spans 375 units: a 1080-pixel-wide screen gets 2.88 pixels per unit.
            if (!isDensityInitialized) {
                val systemDensity = LocalContext.current.resources.displayMetrics
                density = Density(
                    density = systemDensity.widthPixels / 375f,
                    fontScale = 0.99f
                )
            }
            focusManager = LocalFocusManager.current
            CompositionLocalProvider(
                LocalDensity provides density!!
            ) {
                // The second argument requests camera permission through the activity.
                MainScreenPage(Screen.Splash.route, {
                    activity.requestCameraPermission()
                })
                DialogUtil.DialogContent()
            }
        }
    }
}
