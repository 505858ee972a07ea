/*
 * Renders the blood-glucose reading as centered blue text in mmol/L or mg/dL, following the
 * observed unit flag on each recomposition.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.model.vitalsigns.VitalSignGroup
import org.velsaren.ineck.util.UnitUtil

internal class HomeScreenVitalSignsCardClosure1x1x2x10(
    private val isMmolL: State<Boolean>,
    private val vitalSigns: VitalSignGroup,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // In mmol/L mode only a negative level shows "--"; zero prints as stored, unlike the
        // temperature text, which also blanks zero.
        Text(
            text = if(isMmolL.value){
                "${if (vitalSigns.bloodGlucose.level >= 0) vitalSigns.bloodGlucose.level else "--"}mmol/L"
            }else {
                // The sign test runs on the converted value, so whether "--mg/dL" appears depends
                // on what UnitUtil returns for the stored level; any non-negative result is shown
                // with one decimal.
                val mgDl = UnitUtil.glucoseMmolLToMgDl(vitalSigns.bloodGlucose.level.toDouble())
                "${if (mgDl >= 0) String.format("%.1f", mgDl) else "--"}mg/dL"
            },
            color = Color(0xFF6181E9),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }
}
