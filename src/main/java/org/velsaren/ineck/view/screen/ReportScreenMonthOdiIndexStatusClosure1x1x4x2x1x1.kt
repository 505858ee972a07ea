/*
 * Draws a four-point line chart of monthly means onto a DrawScope. Each of the first four
 * ChartPoint entries becomes a white dot, the dots are joined by a white line, and each dot gets a
 * small text label of its mean above it. Because the class implements (DrawScope) -> Unit, an
 * instance can be passed to any API that takes a draw lambda. It keeps no state beyond the list
 * and TextMeasurer it is built with.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.model.angles.ChartPoint

/**
 * Only indices 0 to 3 of list are read, so later entries are ignored. A missing entry is plotted
 * as a mean of 0 at the bottom and labeled 0.
 */
internal class ReportScreenMonthOdiIndexStatusClosure1x1x4x2x1x1(
    private val list: List<ChartPoint>,
    private val textMeasurer: TextMeasurer,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // Mean 100 sits at the top, 0 at the bottom of a 160dp high chart
            val point1 = Offset(52.dp.toPx(), ((100 - (list.getOrNull(0)?.mean_ ?: 0)) * 160.dp.toPx()) / 100)
            // Points sit 52dp apart horizontally, and y grows downward. For a mean of 75 the y is
            // (100 - 75) * 160dp / 100 = 40dp from the top. A mean above 100 gives a negative y,
            // above the chart's top edge.
            val point2 = Offset(104.dp.toPx(), ((100 - (list.getOrNull(1)?.mean_ ?: 0)) * 160.dp.toPx()) / 100)
            val point3 = Offset(156.dp.toPx(), ((100 - (list.getOrNull(2)?.mean_ ?: 0)) * 160.dp.toPx()) / 100)
            val point4 = Offset(208.dp.toPx(), ((100 - (list.getOrNull(3)?.mean_ ?: 0)) * 160.dp.toPx()) / 100)


            drawScope.drawCircle(
                color = Color.White,
                radius = 3.dp.toPx(),
                center = point1
            )
            drawScope.drawCircle(
                color = Color.White,
                radius = 3.dp.toPx(),
                center = point2
            )
            drawScope.drawCircle(
                color = Color.White,
                radius = 3.dp.toPx(),
                center = point3
            )
            drawScope.drawCircle(
                color = Color.White,
                radius = 3.dp.toPx(),
                center = point4
            )

            // The path is built and drawn after the dots, so the 2dp line is painted over the
            // 3dp-radius circles rather than under them.
            val path = Path().apply {
                moveTo(point1.x, point1.y)
                lineTo(point2.x, point2.y)
                lineTo(point3.x, point3.y)
                lineTo(point4.x, point4.y)
            }
            drawScope.drawPath(
                path = path,
                color = Color.White,
                style = Stroke(width = 2.dp.toPx()),
            )

            val value1 = list.getOrNull(0)?.mean_ ?: 0
            // A negative mean is labeled N/A, but its dot is still placed by the same y formula as
            // any other value.
            val label1 = if (value1 < 0) "N/A" else value1.toString()
            // The label offsets 14 and 48 are raw pixels, not dp, so the gap between a label and
            // its dot changes with screen density. The label's top-left corner sits 48px above the
            // dot and 14px to its left.
            drawScope.drawText(
                textMeasurer = textMeasurer,
                text = label1,
                topLeft = Offset(point1.x - 14, point1.y - 48f),
                style = TextStyle(
                    color = Color(0x80333333),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center,
                )
            )

            val value2 = list.getOrNull(1)?.mean_ ?: 0
            val label2 = if (value2 < 0) "N/A" else value2.toString()
            drawScope.drawText(
                textMeasurer = textMeasurer,
                text = label2,
                topLeft = Offset(point2.x - 14, point2.y - 48f),
                style = TextStyle(
                    color = Color(0x80333333),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center,
                )
            )

            val value3 = list.getOrNull(2)?.mean_ ?: 0
            val label3 = if (value3 < 0) "N/A" else value3.toString()
            drawScope.drawText(
                textMeasurer = textMeasurer,
                text = label3,
                topLeft = Offset(point3.x - 14, point3.y - 48f),
                style = TextStyle(
                    color = Color(0x80333333),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center,
                )
            )


            // The fourth point repeats the same label rule and placement as the first three. A
            // change to label style or offset has to be made in all four blocks.
            val value4 = list.getOrNull(3)?.mean_ ?: 0
            val label4 = if (value4 < 0) "N/A" else value4.toString()
            drawScope.drawText(
                textMeasurer = textMeasurer,
                text = label4,
                topLeft = Offset(point4.x - 14, point4.y - 48f),
                style = TextStyle(
                    color = Color(0x80333333),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}
