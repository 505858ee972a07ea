/*
 * Renders the body-temperature reading as centered blue text, choosing Celsius or Fahrenheit from
 * the unit flag; because that State is read inside invoke, toggling the unit recomposes the text.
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

internal class HomeScreenVitalSignsCardClosure1x1x2x1(
    private val vitalSigns: VitalSignGroup,
    private val isCelsiusState: State<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A temperature of zero or below shows "--" but keeps the unit symbol, as in "--℉". In
        // Fahrenheit mode the value goes through UnitUtil and is formatted to one decimal with the
        // default locale, while in Celsius mode the stored value prints unchanged.
        Text(
            text = "${
                if (vitalSigns.bodyTemperature.temperature <= 0) "--" else {
                    if (isCelsiusState.value) vitalSigns.bodyTemperature.temperature.toString()
                    else String.format("%.1f", UnitUtil.celsiusToFahrenheit(vitalSigns.bodyTemperature.temperature.toDouble()))
                }
            }${if (isCelsiusState.value) "℃" else "℉"}",
            color = Color(0xFF6181E9),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}
