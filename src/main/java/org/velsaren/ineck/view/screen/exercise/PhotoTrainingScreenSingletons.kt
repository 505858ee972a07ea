/*
 * Builds a completion card for photo training: a white rounded panel holding a praise line, a
 * congratulation message, a divider and a tappable "My Practice" link. Each text chooses Chinese
 * or English from the shared currentLocale value each time it composes.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.currentLocale
import java.util.Locale

/**
 * The card lives in one lambda that is built once, so every caller reuses the same instance.
 */
object `ComposableSingletons$PhotoTrainingScreenKt` {
    /**
     * The background comes before the padding, so the white rounded shape covers the padded area.
     * With a 330dp width and 16dp side padding, the children get 298dp.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .width(330.dp)
                .background(Color.White, RoundedCornerShape(10.dp))
                .padding(
                    horizontal = 16.dp,
                    vertical = 30.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Chinese is used only when currentLocale equals Locale.CHINESE, and every other value
            // falls back to English. The same test repeats for each text.
            Text(text = if (currentLocale == Locale.CHINESE) "改善练习做的很好，请继续保持哦" else "Perfect, please keep it up.", style = TextStyle(
                color = Color(4281030359L),
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.49.sp
            ), modifier = Modifier)
            Spacer(modifier = Modifier.height(15.dp))
            // Centered alignment keeps the longer message balanced if it wraps within the 298dp
            // content width.
            Text(
                text = if (currentLocale == Locale.CHINESE) "恭喜您完成本次颈椎改善练习" else "Congratulations on completing this cervical spine improvement exercise.",
                style = TextStyle(
                    color = Color(4282795590L),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500),
                    letterSpacing = 0.63.sp,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(15.dp))
            // The divider fills the width it is given, so 10dp of padding per side shortens the
            // line to 278dp.
            Divider(
                modifier = Modifier.padding(horizontal = 10.dp)
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Only this text reacts to taps. It runs the handler object passed as onClick, and the
            // rest of the card has no click handling.
            Text(text = if (currentLocale == Locale.CHINESE) "我的练习" else "My Practice",
                style = TextStyle(
                    color = Color(4281030359L),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.56.sp),
                modifier = Modifier.clickable(onClick = ComposableSingletonsPhotoTrainingScreenKtClosure1x1x1)
            )
        }
    }
}
