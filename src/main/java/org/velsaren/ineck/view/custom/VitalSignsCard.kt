/*
 * Defines accepted lower and upper bounds for vital-sign readings and two composables for a small
 * vital-signs card. VitalSignsCardInnerModel lays out a fixed-height card split by a vertical
 * divider into a morning column and an evening column. The caller's content is drawn in the
 * morning column with a large bold text style, and the evening column shows a hint and a record
 * label. Tapping the record label calls onRecordEvent, and tapping anywhere else on the card calls
 * onCheckHistoryEvent. VitalSignsCardInnerLoadingModel draws a shimmer placeholder card whose
 * width depends on its type argument.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import org.velsaren.ineck.R
import org.velsaren.ineck.ui.theme.ColorBlack
import org.velsaren.ineck.ui.theme.ColorMainBlue
import org.velsaren.ineck.view.custom.vieweffect.ShimmerEffect

// Accepted value ranges for each vital sign
internal const val LOWER_BLOOD_GLUCOSE_MGDL = 0.0f
/**
 * Glucose and body temperature each have a bound pair per unit, so a reading must be checked
 * against the pair for the unit it is in.
 */
internal const val LOWER_BLOOD_GLUCOSE_MMOL = 0.0f
internal const val LOWER_BLOOD_OXYGEN = 60.0f
internal const val LOWER_BODY_TEMPERATURE_CELSIUS = 32.0f
internal const val LOWER_BODY_TEMPERATURE_FAHRENHEIT = 93.2f
/**
 * Blood pressure and heart rate bounds are Int, while the other bounds are Float.
 */
internal const val LOWER_DIASTOLIC = 40
internal const val LOWER_HEART_RATE = 50
internal const val LOWER_SYSTOLIC = 70
internal const val UPPER_BLOOD_GLUCOSE_MGDL = 1000.0f
internal const val UPPER_BLOOD_GLUCOSE_MMOL = 56.0f
internal const val UPPER_BLOOD_OXYGEN = 100.0f
internal const val UPPER_BODY_TEMPERATURE_CELSIUS = 43.0f
internal const val UPPER_BODY_TEMPERATURE_FAHRENHEIT = 109.4f
internal const val UPPER_DIASTOLIC = 150
internal const val UPPER_HEART_RATE = 300
internal const val UPPER_SYSTOLIC = 300

@Composable
fun VitalSignsCardInnerModel(
    title: String,
    content: @Composable () -> Unit,
    onRecordEvent: () -> Unit,
    onCheckHistoryEvent: () -> Unit
) {
    // The Card is sized by its content, so the ConstraintLayout below sets the card's width and
    // height.
    Card(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 2.dp, vertical = 6.dp),
        shape = RoundedCornerShape(12.dp),
    ) {
        // The layout is at least 92dp wide and always 118dp tall. The clickable here covers the
        // whole area, so any tap not taken by a child clickable goes to onCheckHistoryEvent.
        ConstraintLayout(
            modifier = Modifier
                .defaultMinSize(minWidth = 92.dp)
                .height(118.dp)
                .background(Color(0xFFF7F8FC))
                .clickable { onCheckHistoryEvent() }
        ) {
            // createRefs returns references that destructure into as many values as are listed
            // here. Each one is bound to a child through constrainAs.
            val (morningText, eveningText, lineView,
                profileTitle, ruleLineView,
                morningInputText, eveningInputText,
                morningInputTextUnit, eveningInputTextUnit) = createRefs()

            Text(
                text = stringResource(id = R.string.settings_profile_morning),
                fontSize = 10.sp, color = ColorBlack,
                modifier = Modifier.constrainAs(morningText) {
                    // Linking both top and bottom to the parent centres the morning label
                    // vertically within the 118dp height.
                    start.linkTo(parent.start, margin = 8.dp)
                    top.linkTo(parent.top, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 8.dp)
                }
            )

            // Only the start edge is constrained, so the divider sits at the parent's top. At 92dp
            // tall, it leaves 26dp of the 118dp height below it.
            Divider(color = ColorMainBlue,
                modifier = Modifier
                    .width(1.dp)
                    .height(92.dp)
                    .constrainAs(lineView) {
                        start.linkTo(morningText.end, margin = 4.dp)
                    }
            )

            Text(
                text = stringResource(id = R.string.settings_profile_evening),
                fontSize = 10.sp, color = ColorBlack,
                modifier = Modifier.constrainAs(eveningText) {
                    start.linkTo(lineView.end, margin = 6.dp)
                    top.linkTo(parent.top, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 8.dp)
                }
            )

            // The title is constrained to all four edges of the morning label, so it is centred on
            // that label's bounds rather than placed after it.
            Text(
                text = title, fontSize = 11.sp, color = ColorBlack,
                modifier = Modifier.constrainAs(profileTitle) {
                    start.linkTo(morningText.start, margin = 0.dp)
                    end.linkTo(morningText.end, margin = 0.dp)
                    top.linkTo(morningText.top, margin = 0.dp)
                    bottom.linkTo(morningText.bottom, margin = 0.dp)
                }
            )

            // The rule line sits 16dp below the title. Being 1dp tall, it ends 17dp below the
            // title, which leaves a 2dp gap above the content placed at 19dp.
            Divider(color = ColorMainBlue,
                modifier = Modifier
                    .width(75.dp)
                    .height(1.dp)
                    .constrainAs(ruleLineView) {
                        start.linkTo(morningText.start, margin = 0.dp)
                        end.linkTo(morningText.end, margin = 0.dp)
                        top.linkTo(profileTitle.bottom, margin = 16.dp)

                    }
            )

            Box(
                modifier = Modifier.constrainAs(morningInputText) {
                    start.linkTo(morningText.start, margin = 0.dp)
                    end.linkTo(morningText.end, margin = 0.dp)
                    top.linkTo(profileTitle.bottom, margin = 19.dp)
                }
            ) {
                // Merging into LocalTextStyle.current lets any Text inside content inherit 22sp
                // bold black unless it sets its own style. Alignment Center with Trim.None keeps
                // the extra line height split above the first line and below the last.
                ProvideTextStyle(
                    value = LocalTextStyle.current.merge(
                        TextStyle(
                            fontSize = 22.sp, color = ColorBlack, fontWeight = FontWeight.Bold,
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None
                            )
                        )
                    )
                ) {
                    content()
                }
            }

            // The hint is centred under the evening label and placed 28dp below the title's
            // bottom.
            Text(
                text = stringResource(id = R.string.settings_profile_info_hint),
                fontSize = 9.sp, color = ColorBlack,
                modifier = Modifier.constrainAs(eveningInputText) {
                    start.linkTo(eveningText.start, margin = 0.dp)
                    end.linkTo(eveningText.end, margin = 0.dp)
                    top.linkTo(profileTitle.bottom, margin = 28.dp)
                }
            )

            // clickable comes before constrainAs and consumes the tap. Tapping the record label
            // therefore calls onRecordEvent and does not also trigger the card's history click.
            Text(
                text = stringResource(id = R.string.settings_profile_info_record),
                fontSize = 9.sp, color = ColorBlack,
                modifier = Modifier
                    .clickable { onRecordEvent() }
                    .constrainAs(eveningInputTextUnit) {
                        start.linkTo(eveningText.start, margin = 0.dp)
                        end.linkTo(eveningText.end, margin = 0.dp)
                        top.linkTo(eveningInputText.bottom, margin = 8.dp)
                    }
            )
        }
    }
}

@Composable
fun VitalSignsCardInnerLoadingModel(type: Int = 0) {
    // Type 0 gives a 100dp-wide placeholder, and any other value gives 154dp. Padding is applied
    // after the size, so the card itself is 8dp narrower and 12dp shorter. For type 0 that is 92
    // by 118dp, the same as the inner model's minimum width and fixed height.
    if (type == 0) {
        Card(
            modifier = Modifier
                .width(100.dp)
                .height(130.dp)
                .padding(horizontal = 4.dp, vertical = 6.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            // ShimmerEffect fills the card as its only content. The 154dp branch below differs
            // only in width.
            ShimmerEffect()
        }
    } else {
        Card(
            modifier = Modifier
                .width(154.dp)
                .height(130.dp)
                .padding(horizontal = 4.dp, vertical = 6.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            ShimmerEffect()
        }
    }
}
