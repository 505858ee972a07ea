/*
 * Draws five joined stroke segments, each 2 pixels wide and in its own colour, under a row of
 * equal slots. childSize is one slot's width in pixels, and the y coordinates are fixed. Each
 * segment goes down at the right edge of its slot, then across the bottom to the previous slot's
 * edge.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class QuestionnaireReportScreenQuestionnaireReportCardClosure1x1x2x4x1(
    private val childSize: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val childSizeF0 = childSize
            // Only the first segment also climbs the left edge at x = 1, so the figure is closed
            // at both ends; each later path's bottom line ends where the previous vertical stands.
            val path01 = Path().apply {
                moveTo(childSizeF0, 0.664062f)
                lineTo(childSizeF0, 6.16406f)
                lineTo(1f, 6.16406f)
                lineTo(1f, 0.164062f)
            }
            drawPath(
                path = path01,
                color = Color(4287875685),
                style = Stroke(2f)
            )
            val path02 = Path().apply {
                moveTo(childSizeF0 * 2, 0.664062f)
                lineTo(childSizeF0 * 2, 6.16406f)
                lineTo(childSizeF0, 6.16406f)
            }
            drawPath(
                path = path02,
                color = Color(4290767185),
                style = Stroke(2f)
            )
            val path03 = Path().apply {
                moveTo(childSizeF0 * 3, 0.664062f)
                lineTo(childSizeF0 * 3, 6.16406f)
                lineTo(childSizeF0 * 2, 6.16406f)
            }
            drawPath(
                path = path03,
                color = Color(4292798266),
                style = Stroke(2f)
            )
            val path04 = Path().apply {
                moveTo(childSizeF0 * 4, 0.664062f)
                lineTo(childSizeF0 * 4, 6.16406f)
                lineTo(childSizeF0 * 3, 6.16406f)
            }
            drawPath(
                path = path04,
                color = Color(4294100780),
                style = Stroke(2f)
            )

            // The last vertical sits 2 pixels inside 5 × childSize; for childSize 40 the verticals
            // fall at x = 40, 80, 120, 160 and 198, all spanning y 0.66 to 6.16.
            val path05 = Path().apply {
                moveTo(childSizeF0 * 5 - 2, 0.664062f)
                lineTo(childSizeF0 * 5 - 2, 6.16406f)
                lineTo(childSizeF0 * 4, 6.16406f)
            }
            drawPath(
                path = path05,
                color = Color(4294147632),
                style = Stroke(2f)
            )
        }
    }
}
