/*
 * Draws the status card shown while angle monitoring runs: a bold centred title, a faint divider,
 * then a rounded row with an indicator dot and a hint line. The dot and the hint both read the
 * same gravity State and compare it with 9.2. Above 9.2 the dot pulses toward teal and the text
 * shows the OK message. At or below 9.2 the dot is solid orange and the tips message appears. The
 * value is read during composition, so each update to the State recomposes the card.
 */
package org.velsaren.ineck.view.custom.toptipsblock

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

/**
 * The caller owns and writes the State; this composable only reads its value.
 */
@Composable
internal fun InnerTopTopsOfInCameraMonitorOfAiNeck(gravityValueState: State<Float>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = stringResource(id = R.string.angle_monitoring_running_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 28.dp, top = 10.dp, end = 28.dp),
            thickness = 1.dp,
            color = Color.Black.copy(alpha = .05f)
        )
        // Padding comes before clip and background, so the tinted rounded area is inset from the
        // 86dp row; vertically 86 - 2×14 leaves 58dp of visible tint.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(86.dp)
                .padding(horizontal = 28.dp, vertical = 14.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0x48A9BBF3)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The transition is created and keeps running whichever dot branch is shown, because
            // it sits outside the if.
            val infiniteTransition = rememberInfiniteTransition(label = "")
            // The reversed 500ms linear tween fades from the row's own tint to teal and back, a
            // one-second cycle. At its low point the dot nearly matches the background, which
            // gives the flicker.
            val colorFlick = infiniteTransition.animateColor(
                initialValue = Color(0x48A9BBF3),
                targetValue = Color(0xFF37BDBE),
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 500, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                ),
                label = ""
            )
            // Weights 1 and 6 split the row's width with the text, so the dot box takes one
            // seventh.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .weight(1f)
                    .padding(start = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // The comparison is strict, so a reading of exactly 9.2 shows the orange dot.
                if (gravityValueState.value > 9.2f) {
                    Box(
                        modifier = Modifier
                            .size(14.dp)
                            .clip(CircleShape)
                            .background(color = colorFlick.value)
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .size(14.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFFC7349))
                    )
                }
            }
            // This repeats the dot's test, so change both thresholds together or the dot and the
            // message will disagree.
            Text(
                text = if (gravityValueState.value > 9.2f) stringResource(id = R.string.device_vertical_monitoring_ok) else stringResource(id = R.string.device_vertical_monitoring_tips),
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(6f),
                color = Color(0xFF93AAEF),
                fontSize = 12.sp
            )
        }
    }
}
