/*
 * Draws the guide text for the detecting page as a composable that takes a finished flag. When it
 * is finished, it shows the finish Lottie animation above a one-line success label. Otherwise it
 * picks one instruction from three State flags, checked in a fixed order, and colours it by
 * whether all of them pass. Because the flags are read inside invoke, a change to any of them
 * recomposes the text.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

internal class QuestionnaireVCGuideScreenTextContentForDetectingPageClosure3x1x1(
    private val gravityMeasureProcess: State<Boolean>,
    private val isCapturedFace: State<Boolean>,
    private val isSightLineHorizontal: State<Boolean>,
    // LottieAnimation Delegate
    private val finishCompositionDelegate: LottieCompositionResult
) : @Composable (Boolean) -> Unit {
    @Composable
    override fun invoke(finished: Boolean) {
        if (finished) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 20.dp,
                        horizontal = 0.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The composition value is nullable while it is loading and is passed to
                // LottieAnimation as it is.
                LottieAnimation(
                    composition = finishCompositionDelegate.value,
                    modifier = Modifier.size(60.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The Chinese label is used only when currentLocale equals Locale.CHINESE, and any
                // other value gets English.
                Text(
                    text = if (currentLocale == Locale.CHINESE) "已通过"
                    else "Success",
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        } else {
            // The first false flag picks the message. For example, if the phone is upright but no
            // face is captured, the face prompt shows whatever the sight-line flag holds. When all
            // three flags are true, the third precaution line is shown.
            val preText = if (!gravityMeasureProcess.value) {
                stringResource(R.string.detect_guide_keep_phone_upright)
            } else if (!isCapturedFace.value) {
                stringResource(R.string.detect_guide_please_show_your_face)
            } else if (!isSightLineHorizontal.value) {
                stringResource(R.string.detect_guide_dont_shake_body)
            } else {
                stringResource(R.string.precautions_of_detect_guide_line_3)
            }

            // animateContentSize smooths the height change when the new message wraps to a
            // different number of lines.
            Text(
                text = preText,
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = if (gravityMeasureProcess.value && isCapturedFace.value && isSightLineHorizontal.value) {
                        // The text is dark exactly when all three checks pass, which is when the
                        // precaution line shows, and orange whenever any check fails.
                        Color(0xFF333333)
                    } else {
                        Color(0xFFFC7349)
                    },
                    fontSize = if (Locale.CHINESE == currentLocale) {
                        // Chinese text gets 22sp and every other locale gets 20sp.
                        22.sp
                    } else {
                        20.sp
                    },
                    fontWeight = FontWeight.W400
                )
            )
        }
    }

}
