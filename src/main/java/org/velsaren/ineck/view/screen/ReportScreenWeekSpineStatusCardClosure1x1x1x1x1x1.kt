/*
 * Draws one rounded vertical bar for each mean angle onto a Compose canvas, placing each in its
 * own column mWidth apart. A mean above 60 draws a full-height bar in the highlight colour. A
 * positive mean up to 60 draws a grey bar whose height grows with the value. A zero or negative
 * mean draws nothing but still uses up a column.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import org.velsaren.ineck.model.angles.Mean

internal class ReportScreenWeekSpineStatusCardClosure1x1x1x1x1x1(private val angleList: SnapshotStateList<Mean>, private val mWidth: Float) :
  (DrawScope) -> Unit {
  override fun invoke(drawScope: DrawScope) {
    // Each bar is drawn 20 px left of mStart, so the first bar's x is -20.
    var mStart = 0F
      
      for (mean in angleList) {
          if (mean.mean > 60) {
              drawScope.drawLine(
                  Color(0xFFE97E60),
                  Offset(mStart - 20F, drawScope.size.height),
                  Offset(mStart - 20F, 0F),
                  strokeWidth = with(drawScope) { 8.dp.toPx() },
                  cap = StrokeCap.Round
              )
          } else if (mean.mean > 0){
              // The bar rises 29 dp from the bottom for every 20 units of mean, so a mean of 40
              // reaches 58 dp.
              drawScope.drawLine(
                  Color(0xFFC4C4C4),
                  Offset(mStart - 20F, drawScope.size.height),
                  Offset(
                      mStart - 20F,
                      drawScope.size.height - with(drawScope) { 29.dp.toPx() } * mean.mean / 20
                  ),
                  strokeWidth = with(drawScope) {
                      8.dp.toPx()
                  },
                  cap = StrokeCap.Round
              )
          }
          // Advancing even when nothing was drawn keeps every mean in its own column.
          mStart += mWidth
      }
  }
}
