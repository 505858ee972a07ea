/*
 * Composable row content that shows a small, light, centered label reading close or open video
 * depending on isBootCameraPreview. The class implements the composable RowScope function type, so
 * an instance can be passed directly as a row's content lambda.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.currentLocale
import java.util.Locale

internal class CameraFloatWidgetCameraFloatWidgetClosure1x3x1x2(private val isBootCameraPreview: Boolean) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Text(
            text = if (isBootCameraPreview) {
                // Only a locale equal to Locale.CHINESE gets Chinese text; any other locale shows
                // English.
                if (currentLocale == Locale.CHINESE) "关闭视频"
                else "Close Video"
            } else {
                if (currentLocale == Locale.CHINESE) "启用视频"
                else "Open Video"
            },
            modifier = Modifier.padding(horizontal = 4.dp),
            fontSize = 10.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center
        )
    }
}
