/*
 * Renders a centered head-down posture prompt inside a full-width column: a bold title, a faint
 * divider, a two-part warning sentence and a button, stacked from the top. The title and button
 * labels come from string resources, while the warning wording is picked by comparing
 * currentLocale with Locale.CHINESE. The composable takes no parameters and keeps no state.
 */
package org.velsaren.ineck.view.custom.toptipsblock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.view.custom.AIHButton
import java.util.Locale

@Composable
fun GuideToNeckImproveOfAiNeck() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = stringResource(R.string.angle_monitoring_running_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Its 28 dp side insets match the warning text below, so the line spans the same width as
        // that paragraph.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 28.dp, top = 10.dp, end = 28.dp),
            thickness = 1.dp,
            color = Color.Black.copy(alpha = 0.05f)
        )
        // Built as one annotated string so the second half can be styled differently while still
        // wrapping as a single centered paragraph.
        val annotatedString = buildAnnotatedString {
            append(if (currentLocale == Locale.CHINESE) "您已经低头30分钟，如果继续该姿势颈部患病的概率" else "You have bowed your head for 30 minutes, and if you continue in this posture, the probability of neck disease")
            withStyle(
                style = SpanStyle(
                    color = Color(0xFF395AD2),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // The locale decides only the wording; the span style applies in either language.
                append(if (currentLocale == Locale.CHINESE) "高于80%" else "is higher than 80%.")
            }
        }
        // The base color and 12 sp size apply only outside the span, whose own color and 20 sp
        // size override them for the highlighted phrase.
        Text(
            text = annotatedString,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 28.dp, top = 4.dp, end = 28.dp, bottom = 4.dp),
            color = Color(0xFF666666),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        // Size comes before padding in the chain, so the padding falls inside the 110 by 42 dp
        // box, leaving 94 by 34 dp within it.
        AIHButton(
            text = stringResource(id = R.string.to_improve_the_cervical_spine),
            onClick = {

            },
            modifier = Modifier
                .height(42.dp)
                .width(110.dp)
                .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
    }

}
