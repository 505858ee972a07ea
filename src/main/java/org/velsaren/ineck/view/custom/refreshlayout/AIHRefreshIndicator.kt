/*
 * Draws a 50dp pull-to-refresh header whose icon and label follow the state's refreshType. On
 * every composition it writes that height, in pixels, into state.indicatorHeight. The progress arc
 * divides state.offset by this height, so the arc closes into a full circle when the offset equals
 * the height. During PULL and RELEASE an arrow sits inside the arc and turns to point up on
 * RELEASE. REFRESHING shows a spinner instead, and FINISHED shows only the text.
 */
package org.velsaren.ineck.view.custom.refreshlayout

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.velsaren.ineck.R

/**
 * 下拉刷新指示器
 */

@Composable
fun AIHRefreshIndicator(
    state: AIHRefreshState,
    fontColor: Color = Color(0xFF333333),
    iconColor: Color = Color(0xFF838383),
) {
    // Each refreshType maps to exactly one string resource, so the label always matches the state.
    val title by rememberUpdatedState(
        when (state.refreshType) {
            AIHRefreshType.PULL -> stringResource(R.string.pull_to_refresh)
            AIHRefreshType.REFRESHING -> stringResource(R.string.refreshing)
            AIHRefreshType.RELEASE -> stringResource(R.string.release_to_refresh)
            AIHRefreshType.FINISHED -> stringResource(R.string.refresh_completed)
        }
    )

    // The arrow animates between 0° and 180° instead of jumping, so it flips smoothly when the
    // state moves into RELEASE and back out again.
    val rotateAngle by animateFloatAsState(
        targetValue = if (state.refreshType == AIHRefreshType.RELEASE) {
            180f
        } else {
            0f
        },
        label = ""
    )

    val density = LocalDensity.current
    // The height is stored in pixels so it uses the same units as offset. For example, at density
    // 3 this stores 150.
    state.indicatorHeight = with(density) { 50.dp.toPx() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 50.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            when (state.refreshType) {
                AIHRefreshType.PULL, AIHRefreshType.RELEASE -> {
                    val arcSize = 20.dp
                    // The remembered lambda reads state.offset and state.indicatorHeight at draw
                    // time instead of capturing them. The keys rebuild it only when the color, the
                    // state object or the density changes.
                    val drawFunction: DrawScope.() -> Unit = remember(iconColor, state, density) {
                        {
                            // The arc starts at the top (-90°) and grows clockwise. For example,
                            // with indicatorHeight 150 and offset 75, the sweep is 75 * 360 / 150
                            // = 180°, which is a half circle.
                            drawArc(
                                color = iconColor,
                                startAngle = -90f,
                                sweepAngle = state.offset * 360 / state.indicatorHeight,
                                useCenter = false,
                                style = Stroke(
                                    width = with(density) { 2.dp.toPx() }, cap = StrokeCap.Round
                                )
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .size(arcSize)
                            .drawBehind(drawFunction),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.img_down_arrow),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .rotate(rotateAngle),
                            tint = iconColor
                        )
                    }
                }

                AIHRefreshType.REFRESHING -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = iconColor,
                        strokeWidth = 2.dp
                    )
                }

                // No icon is shown here, but the spacer and the completion text below still
                // appear.
                AIHRefreshType.FINISHED -> {
                    // do nothing
                }
            }

            // The spacer stays in every state, so in FINISHED the text sits 10dp to the right of
            // the row's start.
            Spacer(modifier = Modifier.width(10.dp))

            Text(
                text = title,
                color = fontColor,
            )
        }
    }
}
