/*
 * Shows the heart rate of a VitalSignGroup as a single centred blue 16sp line ending in bpm.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.model.vitalsigns.VitalSignGroup

internal class HomeScreenVitalSignsCardClosure1x1x2x7(
    private val vitalSigns: VitalSignGroup
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A negative value counts as missing, and the unit is always appended: 72 renders "72bpm"
        // and -1 renders "--bpm".
        Text(
            text = "${if (vitalSigns.heartRate.value >= 0) vitalSigns.heartRate.value else "--"}bpm",
            color = Color(0xFF6181E9), fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}
