/*
 * Renders the blood-pressure reading of a VitalSignGroup as two centred lines, diastolic above
 * systolic, each a light grey label followed by a blue value in mmhg. The object is used as a
 * composable lambda, so each time it is invoked it reads vitalSigns again and rebuilds both styled
 * strings.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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
import org.velsaren.ineck.model.vitalsigns.VitalSignGroup

/**
 * Keeps only the group passed in and reads bloodPressure from it on each invocation, rather than
 * caching the numbers.
 */
internal class HomeScreenVitalSignsCardClosure1x1x2x4(
    private val vitalSigns: VitalSignGroup
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Builds two spans: the localized label plus a colon and space in 12sp grey, then the
        // value in 14sp blue. Closing the label span before the value keeps the two styles apart.
        val diastolicText = buildAnnotatedString {
            withStyle(
                style = SpanStyle(color = Color(0xFF999999), fontSize = 12.sp, fontWeight = FontWeight.Light)
            ) {
                append(stringResource(R.string.diastolic))
                append(": ")
            }
            withStyle(
                style = SpanStyle(color = Color(0xFF6181E9), fontSize = 14.sp)
            ) {
                val diastolic = vitalSigns.bloodPressure.diastolic
                // A negative diastolic counts as missing and shows "--". The unit is appended in
                // both cases, so 80 gives "80mmhg" and -1 gives "--mmhg".
                append(if (diastolic >= 0) diastolic.toString() else "--")
                append("mmhg")
            }
        }

        // Same layout as the diastolic text but reads systolic, so a style change to one should be
        // made to the other as well.
        val systolicText = buildAnnotatedString {
            withStyle(
                style = SpanStyle(color = Color(0xFF999999), fontSize = 12.sp, fontWeight = FontWeight.Light)
            ) {
                append(stringResource(R.string.systolic))
                append(": ")
            }
            withStyle(
                style = SpanStyle(color = Color(0xFF6181E9), fontSize = 14.sp)
            ) {
                val systolic = vitalSigns.bloodPressure.systolic
                append(if (systolic >= 0) systolic.toString() else "--")
                append("mmhg")
            }
        }
        // Both lines get 6dp horizontal and 1dp vertical padding and centred text, with diastolic
        // kept first.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                diastolicText,
                modifier = Modifier.padding(
                    horizontal = 6.dp,
                    vertical = 1.dp
                ),
                textAlign = TextAlign.Center
            )
            Text(
                systolicText,
                modifier = Modifier.padding(
                    horizontal = 6.dp,
                    vertical = 1.dp
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
