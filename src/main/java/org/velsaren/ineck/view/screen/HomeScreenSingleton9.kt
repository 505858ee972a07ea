/*
 * Draws a home-screen health-tip card as a stored composable lambda: a ConstraintLayout places a
 * text column at its top-start and a person image whose start edge sits on a vertical guideline at
 * the layout's horizontal midpoint. The column stacks a title row, a question and an answer, all
 * read from string resources.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

val HomeScreenSingleton9: @Composable () -> Unit = {
  ConstraintLayout(
    modifier = Modifier.padding(start = 32.dp, top = 20.dp, bottom = 20.dp)) {
      val (column, image) = createRefs()
      // A fraction of 0.5 measured from the absolute right puts the guideline at the midpoint, and
      // being absolute it does not move in right-to-left layouts.
      val anchor = createGuidelineFromAbsoluteRight(0.5f)
      Image(
        painter = painterResource(id = R.drawable.img_notice_person),
        contentDescription = null,
        modifier =
            Modifier.size(width = 126.dp, height = 122.dp).constrainAs(image) {
              // Only the start edge is constrained, so the image begins at the midpoint and its
              // 126dp width extends toward the end side.
              start.linkTo(anchor)
            })

      Column(
        modifier =
            Modifier.constrainAs(column) {
              start.linkTo(parent.start)
              top.linkTo(parent.top)
            }) {
          // Centers the 17dp-tall icon against the 18sp title line.
          Row(verticalAlignment = Alignment.CenterVertically) {
              Image(
                painter = painterResource(id = R.drawable.img_notice),
                contentDescription = null,
                modifier = Modifier.size(width = 18.dp, height = 17.dp))
              Spacer(modifier = Modifier.width(14.dp))
              Text(
                text = stringResource(id = R.string.home_health_tip_title),
                color = Color(0xFF000000),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium)
            }
          Spacer(modifier = Modifier.height(14.dp))
          // The fixed 170dp width makes longer questions wrap within the column.
          Text(
            text = stringResource(id = R.string.home_health_tip_problem),
            modifier = Modifier.width(170.dp),
            color = Color(0xFF647BD9),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold)
          Spacer(modifier = Modifier.height(10.dp))
          // Width is 168dp only when currentLocale equals Locale.CHINESE exactly; any other value,
          // including a Chinese locale with a region that is not equal to it, gets 210dp.
          Text(
            text = stringResource(id = R.string.home_health_tip_answer),
            modifier =
                Modifier.width(width = if (currentLocale == Locale.CHINESE) 168.dp else 210.dp),
            color = Color(0xFF666666),
            fontSize = 12.sp)
        }
    }
}
