/*
 * Draws a full-screen white welcome page for the questionnaire: a centered title, a body
 * paragraph, a row of three benefit badges and, lower down, a rounded button above a tappable skip
 * label. QuestionnaireWelcomeScreen takes no parameters and reads both click handlers from fixed
 * values, while BenefitItem draws each badge from the text, drawable id and background color
 * passed in. All visible wording comes from string resources.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

@Composable
fun QuestionnaireWelcomeScreen() {
    // The handlers are fixed references, not parameters, so callers cannot supply their own
    // actions; changing what the button or skip label does means changing these two values.
    val buttonClick: () -> Unit = QuestionnaireWelcomeScreenQuestionnaireWelcomeScreenClosure1x2x1
    val skipClick: () -> Unit = QuestionnaireWelcomeScreenQuestionnaireWelcomeScreenClosure1x2x3
    // Arrangement.Center centers the whole stack vertically, so the 33 dp and 100 dp top paddings
    // below spread content around the middle of the screen rather than from its top edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The lineHeight of 39.84 sp is about 1.245 times the 32 sp font size.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.welcome_to_aiSpine),
            style = TextStyle(
                fontSize = 32.sp,
                lineHeight = 39.84.sp,
                fontWeight = FontWeight(600),
                color = Color(0xFF3B61D9),
                letterSpacing = 0.32.sp,
            ),
            textAlign = TextAlign.Center,
        )
        // The 24 dp side padding matches the benefit row below so their edges line up; with no
        // textAlign set, this paragraph is start-aligned, unlike the centered title.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 33.dp, end = 24.dp),
            text = stringResource(id = R.string.welcome_to_aiSpine_text),
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 23.86.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF666666),
                letterSpacing = 0.48.sp
            )
        )
        // SpaceBetween pins the first badge to the start and the last to the end, with the middle
        // one centered between them; Alignment.Top keeps the circles level when labels wrap to
        // different line counts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 33.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // iconBack is a Long ARGB value that BenefitItem turns into a Color; the leading FF
            // byte makes it fully opaque.
            BenefitItem(
                text = stringResource(id = R.string.welcome_to_aiShpine_benefit_1),
                icon = R.drawable.q_vip,
                iconBack = 0xFFFFF2C2
            )
            BenefitItem(
                text = stringResource(id = R.string.welcome_to_aiShpine_benefit_2),
                icon = R.drawable.q_report,
                iconBack = 0xFFBFD7FB
            )
            BenefitItem(
                text = stringResource(id = R.string.welcome_to_aiShpine_benefit_3),
                icon = R.drawable.img_report,
                iconBack = 0xFF4EC0D9
            )
        }
        // The 100 dp top padding sets the gap between the badges and the button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 100.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 21.5 dp corner radius is half of the 43 dp height, which gives the button fully
            // rounded ends.
            Button(
                onClick = buttonClick,
                modifier = Modifier
                    .width(172.dp)
                    .height(43.dp),
                shape = RoundedCornerShape(21.5.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF3888FF),
                )
            ) {

            }
            // indication = null removes the ripple on tap, and remember keeps the same interaction
            // source across recompositions.
            Text(
                modifier = Modifier
                    .padding(top = 18.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = skipClick
                    ),
                text = stringResource(id = R.string.welcome_skip),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF999999),
                )
            )
        }
    }

}

/**
 * The modifier parameter applies only to the outer column, so callers can size or pad the whole
 * badge without affecting the 34 dp circle or the 80 dp label inside it.
 */
@Composable
fun BenefitItem(modifier: Modifier = Modifier, text: String, icon: Int, iconBack: Long) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping to CircleShape makes the background fill a 34 dp circle, and an image larger
        // than that is cut off at the circle's edge.
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .size(34.dp)
                .background(Color(iconBack)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(icon), contentDescription = "icon")
        }
        // The fixed 80 dp width makes long labels wrap onto more lines while staying centered
        // under the icon.
        Text(
            modifier = Modifier
                .width(80.dp),
            text = text,
            style = TextStyle(
                fontSize = 10.sp,
                lineHeight = 15.2.sp,
                fontWeight = FontWeight(500),
                color = Color(0xFF333333),
                letterSpacing = 0.3.sp,
            ),
            textAlign = TextAlign.Center,
        )
    }
}
