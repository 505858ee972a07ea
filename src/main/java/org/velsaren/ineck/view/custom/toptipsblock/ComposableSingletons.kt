/*
 * Holds a shared composable lambda that draws a semi-transparent black camera-monitor icon with a
 * locale-dependent content description.
 */
package org.velsaren.ineck.view.custom.toptipsblock

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import java.util.Locale

internal object ComposableSingletons{
    /**
     * The String argument is ignored; the Chinese description is used only when currentLocale
     * equals Locale.CHINESE, otherwise the English one.
     */
    val lambda1: @Composable (String) -> Unit = { it ->
        Icon(
            painter = painterResource(id = R.drawable.icon_camera_monitor_open),
            contentDescription = if (currentLocale == Locale.CHINESE) "相机监测启动图标" else "camera monitor open entry icon",
            tint = Color.Black.copy(alpha = 0.6f)
        )
    }
}
