/*
 * Defines the app's light Material theme. It makes Compose content look up strings and
 * configuration in the app language rather than the system one. The composable copies the current
 * configuration with currentLocale set and builds a context whose resources use it. It then
 * provides both through composition locals around MaterialTheme, so stringResource and
 * LocalConfiguration readers below see the app language.
 */
package org.velsaren.ineck.ui.theme

import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import org.velsaren.ineck.currentLocale

private val LightColorScheme = lightColorScheme(
    primary = ColorMainBlue,
    onPrimary = Color.White,
    background = Color.White,
    surface = Color.White,
    onBackground = ColorBlack,
    onSurface = ColorBlack,
)

/**
 * The app's Material theme. It also gives the content the resources of the app language [currentLocale].
 */
@Composable
fun AIH_UserTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // A copy, so the configuration shared by the rest of the app is not changed.
    val configuration = Configuration(LocalConfiguration.current).apply { setLocale(currentLocale) }
    // Remembered by context and configuration equality, so the wrapper context is rebuilt only
    // when either changes, not on every recomposition.
    val localeContext = remember(context, configuration) {
        val localeResources = context.createConfigurationContext(configuration).resources
        object : ContextWrapper(context) {
            override fun getResources(): Resources = localeResources
        }
    }
    CompositionLocalProvider(
        LocalConfiguration provides configuration,
        LocalContext provides localeContext,
    ) {
        MaterialTheme(
            colorScheme = LightColorScheme,
            shapes = shapes,
            content = content,
        )
    }
}
