/*
 * Renders one neck-pain history entry as a tappable, full-width list card. The card has a header
 * line with a title and the entry's formatted timestamp, then five bordered chips in a wrapping
 * row: neck pain, hand pain, muscle strength, numbness and balance. Each chip picks its value
 * colour, face image and accessibility text from the record's integer fields through `when` or
 * `if` branches. The card keeps no state of its own, so every recomposition rebuilds it from the
 * `NeckPainHistoryUnit` passed in.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.NeckPainHistoryUnit
import org.velsaren.ineck.util.TimeUtil

/**
 * The default modifier carries the full width and the 80dp minimum height, so a caller that passes
 * its own modifier loses both unless it adds them again. A tap anywhere on the card calls
 * `onClickEvent` with no arguments, so the caller must capture which record was tapped.
 */
@Composable
fun NeckPainRecordItemCard(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 80.dp),
    neckPain: NeckPainHistoryUnit,
    onClickEvent: () -> Unit
) {
    // `clickable` comes before `background` in the chain, so the whole card area, including its
    // white fill, takes the tap. The content is centred vertically inside the 80dp minimum height.
    Column(
        modifier = modifier
            .clickable {
                onClickEvent()
            }
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the header line. The title takes all spare width, which pushes the date chip to
        // the right edge.
        Row(
            modifier = Modifier
                .padding(vertical = 4.dp),
        ) {
            // `weight(1f)` lets this text fill what the date chip leaves over, so a long title
            // shrinks its own space rather than the chip's.
            Text(
                text = stringResource(id = R.string.pain_record),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                color = Color.Black,
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            )
            // Padding is applied before `clip`, so the 10dp rounded clip bounds only the area
            // inside the 8dp end gap. The faint 5% black fill therefore shows as a rounded pill
            // with space to its right.
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 8.dp)
                    .clip(RoundedCornerShape(10.dp)),
                color = Color.Black.copy(0.05f)
            ) {
                // The raw `datetime` value goes straight to `TimeUtil.timestampToDate`, and
                // whatever string comes back is shown unchanged.
                Text(
                    text = TimeUtil.timestampToDate(neckPain.datetime),
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 1.dp),
                    color = Color.Black.copy(0.8f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
            }
        }

        // The chips wrap onto a new line when the card is too narrow. The 10dp end padding on each
        // chip is the only gap between chips on a line.
        FlowRow(
            modifier = Modifier.padding(horizontal = 12.dp)
        ) {
            // Each chip has the same layout: a label, a coloured value and a 16dp face image, all
            // inside a 1dp rounded border at 30% black.
            Row(
                modifier = Modifier
                    .padding(top = 2.dp, bottom = 2.dp, end = 10.dp)
                    .border(
                        width = 1.dp,
                        color = Color.Black.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(6.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.pain_record_neck_pain) + ": ",
                    modifier = Modifier
                        .padding(start = 4.dp, end = 2.dp),
                    color = Color.Black.copy(0.8f),
                    fontSize = 12.sp
                )
                // The value colour steps through five fixed colours in pairs of scores: 0–1, 2–3,
                // 4–5, 6–7 and 8–9. Any other score, such as 10 or a negative number, falls back
                // to 80% black.
                Text(
                    text = neckPain.neck.toString(),
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    color = when (neckPain.neck) {
                        in 0..1 -> Color(0xFF43B749)
                        in 2..3 -> Color(0xFFF3AE28)
                        in 4..5 -> Color(0xFFF28A29)
                        in 6..7 -> Color(0xFFEE652A)
                        in 8..9 -> Color(0xFFE13C32)
                        else -> Color.Black.copy(0.8f)
                    },
                    fontSize = 12.sp
                )
                // The image uses the same pairs as the colour, but the accessibility text uses
                // three wider bands: 0–2, 3–7 and 8–10. For example, a neck score of 2 gets the
                // second colour and `img_pain_record_pain2`, but the "no pain" description. A
                // score of 10 gets the neutral face and default colour, but the "unbearable"
                // description. Only values outside 0–10 read "N/A".
                Image(
                    painter = when (neckPain.neck) {
                        in 0..1 -> painterResource(R.drawable.img_pain_record_pain1)
                        in 2..3 -> painterResource(R.drawable.img_pain_record_pain2)
                        in 4..5 -> painterResource(R.drawable.img_pain_record_pain3)
                        in 6..7 -> painterResource(R.drawable.img_pain_record_pain4)
                        in 8..9 -> painterResource(R.drawable.img_pain_record_pain5)
                        else -> painterResource(R.drawable.icon_face_without_emotion_normal)
                    },
                    contentDescription = when (neckPain.neck) {
                        in 0..2 -> stringResource(R.string.pain_record_no_pain)
                        in 3..7 -> stringResource(R.string.pain_record_moderate)
                        in 8..10 -> stringResource(R.string.pain_record_unbearable_pain)
                        else -> "N/A"
                    },
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = 2.dp, end = 4.dp)
                        .background(Color.Transparent)
                )
            }

            // This chip is the same as the neck chip, but it reads the `hand` field.
            Row(
                modifier = Modifier
                    .padding(top = 2.dp, bottom = 2.dp, end = 10.dp)
                    .border(
                        width = 1.dp,
                        color = Color.Black.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(6.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.pain_record_hand_pain) + ": ",
                    modifier = Modifier
                        .padding(start = 4.dp, end = 2.dp),
                    color = Color.Black.copy(0.8f),
                    fontSize = 12.sp
                )
                // The colour buckets here are the same as the neck chip's, so 0–9 map to five
                // colours in pairs and anything else is 80% black.
                Text(
                    text = neckPain.hand.toString(),
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    color = when (neckPain.hand) {
                        in 0..1 -> Color(0xFF43B749)
                        in 2..3 -> Color(0xFFF3AE28)
                        in 4..5 -> Color(0xFFF28A29)
                        in 6..7 -> Color(0xFFEE652A)
                        in 8..9 -> Color(0xFFE13C32)
                        else -> Color.Black.copy(0.8f)
                    },
                    fontSize = 12.sp
                )
                // As with the neck chip, image and description use different band edges. A hand
                // score of 3 shows `img_pain_record_pain2` with the "moderate" description.
                Image(
                    painter = when (neckPain.hand) {
                        in 0..1 -> painterResource(R.drawable.img_pain_record_pain1)
                        in 2..3 -> painterResource(R.drawable.img_pain_record_pain2)
                        in 4..5 -> painterResource(R.drawable.img_pain_record_pain3)
                        in 6..7 -> painterResource(R.drawable.img_pain_record_pain4)
                        in 8..9 -> painterResource(R.drawable.img_pain_record_pain5)
                        else -> painterResource(R.drawable.icon_face_without_emotion_normal)
                    },
                    contentDescription = when (neckPain.hand) {
                        in 0..2 -> stringResource(R.string.pain_record_no_pain)
                        in 3..7 -> stringResource(R.string.pain_record_moderate)
                        in 8..10 -> stringResource(R.string.pain_record_unbearable_pain)
                        else -> "N/A"
                    },
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = 2.dp, end = 4.dp)
                        .background(Color.Transparent)
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = 2.dp, bottom = 2.dp, end = 10.dp)
                    .border(
                        width = 1.dp,
                        color = Color.Black.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(6.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.muscle_strength) + ": ",
                    modifier = Modifier
                        .padding(start = 4.dp, end = 2.dp),
                    color = Color.Black.copy(0.8f),
                    fontSize = 12.sp
                )
                // Muscle strength is scored in the opposite direction to pain: 5 gets the first
                // colour and 0 or 1 the last. So a strength of 5 and a pain score of 0 or 1 look
                // the same.
                Text(
                    text = neckPain.muscle.toString(),
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    color = when (neckPain.muscle) {
                        // The single values 5 down to 2 each pick one colour. The `1 downTo 0`
                        // progression below matches 0 and 1, and anything outside 0–5 gets 80%
                        // black.
                        5 -> Color(0xFF43B749)
                        4 -> Color(0xFFF3AE28)
                        3 -> Color(0xFFF28A29)
                        2 -> Color(0xFFEE652A)
                        in 1 downTo 0 -> Color(0xFFE13C32)
                        else -> Color.Black.copy(0.8f)
                    },
                    fontSize = 12.sp
                )
                // The image reverses the same way. Strength 5 shows `img_pain_record_pain1`, 2
                // shows `pain4`, 0 or 1 show `pain5`, and any other value shows the neutral face.
                Image(
                    painter = when (neckPain.muscle) {
                        5 -> painterResource(R.drawable.img_pain_record_pain1)
                        4 -> painterResource(R.drawable.img_pain_record_pain2)
                        3 -> painterResource(R.drawable.img_pain_record_pain3)
                        2 -> painterResource(R.drawable.img_pain_record_pain4)
                        in 0..1 -> painterResource(R.drawable.img_pain_record_pain5)
                        else -> painterResource(R.drawable.icon_face_without_emotion_normal)
                    },
                    contentDescription = when (neckPain.muscle) {
                        // Each strength from 0 to 5 has its own description string, unlike the
                        // banded pain descriptions. Values outside that range read "N/A".
                        0 -> stringResource(R.string.muscle_strength_description_0)
                        1 -> stringResource(R.string.muscle_strength_description_1)
                        2 -> stringResource(R.string.muscle_strength_description_2)
                        3 -> stringResource(R.string.muscle_strength_description_3)
                        4 -> stringResource(R.string.muscle_strength_description_4)
                        5 -> stringResource(R.string.muscle_strength_description_5)
                        else -> "N/A"
                    },
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = 2.dp, end = 4.dp)
                        .background(Color.Transparent)
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = 2.dp, bottom = 2.dp, end = 10.dp)
                    .border(
                        width = 1.dp,
                        color = Color.Black.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(6.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.numbness_tingling) + ": ",
                    modifier = Modifier
                        .padding(start = 4.dp, end = 2.dp),
                    color = Color.Black.copy(0.8f),
                    fontSize = 12.sp
                )
                // The status array is indexed at 0 and 1, so the resource must have at least two
                // entries or the lookups below throw.
                val numbStatus =
                    stringArrayResource(id = R.array.pain_record_numbness_status)
                val numbStatusColor = Color(0xFF43B749)
                val numbStatusWarningColor = Color(0xFFE13C32)
                // The text shows entry 0 only when `numb` is 1 and entry 1 for every other value.
                // The colour is the first colour only when `numb` is 0 and the warning colour
                // otherwise. So `numb` = 1 gives entry 0 in the warning colour, and `numb` = 0
                // gives entry 1 in the first colour.
                Text(
                    text = if (neckPain.numb == 1) numbStatus[0] else numbStatus[1],
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    color = if (neckPain.numb == 0) numbStatusColor else numbStatusWarningColor,
                    fontSize = 12.sp
                )
                // The image follows the colour test (`numb` == 0 gives `pain1`), while the
                // description follows the text test (`numb` == 1 gives entry 0). `size(16.dp)`
                // comes before the padding, so the picture draws in a 10dp-wide area inside the
                // 16dp box.
                Image(
                    painter = if (neckPain.numb == 0) painterResource(R.drawable.img_pain_record_pain1) else painterResource(
                        R.drawable.img_pain_record_pain5
                    ),
                    contentDescription = if (neckPain.numb == 1) numbStatus[0] else numbStatus[1],
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = 2.dp, end = 4.dp)
                        .background(Color.Transparent)
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = 2.dp, bottom = 2.dp, end = 10.dp)
                    .border(
                        width = 1.dp,
                        color = Color.Black.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(6.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.balance) + ": ",
                    modifier = Modifier
                        .padding(start = 4.dp, end = 2.dp),
                    color = Color.Black.copy(0.8f),
                    fontSize = 12.sp
                )
                // This array is also indexed at 0 and 1, so it needs at least two entries.
                val balanceStatus =
                    stringArrayResource(id = R.array.pain_record_balance_status)
                val balanceStatusColor = Color(0xFF43B749)
                val balanceStatusWarningColor = Color(0xFFE13C32)
                // Unlike numbness, every branch here tests `balance` == 1. A value of 1 gets entry
                // 0, the first colour and `pain1`. Any other value, including 0 or out-of-range
                // numbers, gets entry 1, the warning colour and `pain5`.
                Text(
                    text = if (neckPain.balance == 1) balanceStatus[0] else balanceStatus[1],
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    color = if (neckPain.balance == 1) balanceStatusColor else balanceStatusWarningColor,
                    fontSize = 12.sp
                )
                // The description uses the same test as the text, so screen readers hear the same
                // status word that is shown.
                Image(
                    painter = if (neckPain.balance == 1) painterResource(R.drawable.img_pain_record_pain1) else painterResource(
                        R.drawable.img_pain_record_pain5
                    ),
                    contentDescription = if (neckPain.balance == 1) balanceStatus[0] else balanceStatus[1],
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = 2.dp, end = 4.dp)
                        .background(Color.Transparent)
                )
            }
        }
        // The 4dp spacer keeps the chips off the divider. The full-width divider is drawn inside
        // the card, so cards stacked in a list are separated with no extra spacing from the
        // caller.
        Spacer(modifier = Modifier.height(4.dp))
        Divider(
            modifier = Modifier.fillMaxWidth()
        )
    }
}
