/*
 * Lays out a fixed skeleton in a full-width ConstraintLayout: a 96dp rounded square at the top
 * left and, to its right, a title bar, a row of two bars and one more box, each given the
 * shimmerEffect modifier. The three right-hand items are anchored to the square's end edge, and
 * the row is placed relative to the title. The ColumnScope receiver is not used.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import org.velsaren.ineck.view.custom.vieweffect.shimmerEffect

@Suppress("ClassName")
internal object ComposableSingletonsImprovementScreenKtClosure4 : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(
    p1: ColumnScope,
  ) {
    ConstraintLayout(
      modifier = Modifier.fillMaxWidth(),
      content = {
        val (iconIv, titleTv, aastimeBar, aastimeIv) = createRefs()
        Surface(
          modifier =
            Modifier.size(96.dp).constrainAs(iconIv) {
              // The square spans 4dp to 100dp from the top, while the last box, at 68dp to 102dp,
              // reaches lower and sets the layout's height.
              top.linkTo(parent.top, 4.dp)
              start.linkTo(parent.start, 4.dp)
            },
          shape = RoundedCornerShape(6.dp),
          ) {
          // Filling the Surface makes the shimmer take its 6dp rounded shape.
          Box(modifier = Modifier.fillMaxSize().shimmerEffect())
        }
        Box(
          modifier =
            Modifier.height(20.dp)
              .constrainAs(titleTv) {
                top.linkTo(parent.top, 6.dp)
                start.linkTo(iconIv.end, 6.dp)
                width = Dimension.percent(0.5f)
              }
              .shimmerEffect()
        )
        Row(
          modifier =
            Modifier.height(20.dp).constrainAs(aastimeBar) {
              // The margin counts from the title's top, so the row starts at 6 + 42 = 48dp and
              // ends at 68dp.
              top.linkTo(titleTv.top, 42.dp)
              start.linkTo(iconIv.end, 6.dp)
              width = Dimension.percent(0.5f)
            },
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Start,
          ) {
          // The weights sum to 7.5, so the bars take 2/7.5 ≈ 27% and 3/7.5 = 40% of the row, which
          // is itself half the parent's width.
          Spacer(Modifier.weight(.5f))
          Box(modifier = Modifier.fillMaxHeight().shimmerEffect().weight(2f))
          Spacer(Modifier.weight(1f))
          Box(modifier = Modifier.fillMaxHeight().shimmerEffect().weight(3f))
          Spacer(Modifier.weight(1f))
        }
        Box(
          modifier =
            Modifier.height(34.dp).width(118.dp).padding(8.dp).constrainAs(aastimeIv) {
              top.linkTo(aastimeBar.bottom)
              start.linkTo(iconIv.end)
              width = Dimension.preferredWrapContent
            }.shimmerEffect()
        )
      }
    )
  }
}
