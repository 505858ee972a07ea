/*
 * Validates the pending body-temperature text on submit and posts the value in Celsius, rounded to
 * one decimal place. The unit the text is read in comes from isCelsiusState, which is read at the
 * moment of invoke. Celsius input is checked against the Celsius bounds. Fahrenheit input is
 * checked against the Fahrenheit bounds and then converted with UnitUtil, so the posted value is
 * in Celsius for both units. Failed checks launch a snackbar with a body-temperature limit
 * warning. On every path, the pending text is cleared at the end.
 */
package org.velsaren.ineck.view.custom

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velsaren.ineck.R
import org.velsaren.ineck.util.UnitUtil
import kotlin.math.roundToInt

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x5(
    private val tempVitalSignForPost: String,
    private val isCelsiusState: State<Boolean>,
    private val postVitalSignData: (String) -> Unit,
    private val onDismissEvent: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val setTempVitalSignForPost: (String) -> Unit,
    private val snackBarHost: SnackbarHostState,
    private val context: Context,
) :
    () -> Unit {

    operator override fun invoke() {
        // result String type format circumstance
        if (tempVitalSignForPost.isNotEmpty() || tempVitalSignForPost.isNotBlank()) {
            // Only text accepted by isFloat reaches toFloat. Every other non-empty text shows the
            // warning.
            if (tempVitalSignForPost.isFloat()) {
                val userInterfaceTemperature = tempVitalSignForPost.toFloat()
                if (isCelsiusState.value) {
                    // Both bounds are exclusive, so a value exactly equal to either limit is
                    // rejected.
                    if (userInterfaceTemperature > LOWER_BODY_TEMPERATURE_CELSIUS && userInterfaceTemperature < UPPER_BODY_TEMPERATURE_CELSIUS) {
                        // The value is rounded to one decimal place: 36.74 times 10 is 367.4,
                        // which rounds to 367, and 367 divided by 10.0 gives the Double 36.7,
                        // posted as "36.7".
                        val roundedCelsius = (userInterfaceTemperature * 10).roundToInt() / 10.0
                        postVitalSignData.invoke(roundedCelsius.toString())
                        onDismissEvent.invoke(true)
                    } else {
                        coroutineScope.launch(Dispatchers.Main) {
                            snackBarHost.showSnackbar(
                                "${context.resources.getString(R.string.vital_signal_limit_wanning)}\n${
                                    context.resources.getString(
                                        R.string.vital_signal_limit_of_body_temperature,
                                    )
                                }",
                            )
                        }
                    }
                } else {
                    // The Fahrenheit value is range-checked in Fahrenheit, before conversion,
                    // against its own exclusive limits.
                    if (userInterfaceTemperature > LOWER_BODY_TEMPERATURE_FAHRENHEIT && userInterfaceTemperature < UPPER_BODY_TEMPERATURE_FAHRENHEIT) {
                        val celsius = UnitUtil.fahrenheitToCelsius(userInterfaceTemperature.toDouble())
                        // Rounding happens after conversion, so the one-decimal precision applies
                        // to the Celsius result rather than to the Fahrenheit input.
                        val roundedCelsius = (celsius * 10).roundToInt() / 10.0
                        postVitalSignData.invoke(roundedCelsius.toString())
                        // Dismissal follows only a successful post. Rejected values leave the
                        // drawer open with the warning shown.
                        onDismissEvent.invoke(true)
                    } else {
                        coroutineScope.launch(Dispatchers.Main) {
                            snackBarHost.showSnackbar(
                                "${context.resources.getString(R.string.vital_signal_limit_wanning)}\n${
                                    context.resources.getString(
                                        R.string.vital_signal_limit_of_body_temperature,
                                    )
                                }",
                            )
                        }
                    }
                }
            } else {
                coroutineScope.launch(Dispatchers.Main) {
                    snackBarHost.showSnackbar(
                        "${context.resources.getString(R.string.vital_signal_limit_wanning)}\n${
                            context.resources.getString(
                                R.string.vital_signal_limit_of_body_temperature,
                            )
                        }",
                    )
                }
            }
        } else {
            // empty input
            coroutineScope.launch(Dispatchers.Main) {
                snackBarHost.showSnackbar(
                    "${context.resources.getString(R.string.vital_signal_limit_wanning)}\n${
                        context.resources.getString(
                            R.string.vital_signal_limit_of_body_temperature,
                        )
                    }",
                )
            }
        }
        // The text is cleared after both successful and rejected submissions, so the user must
        // re-enter a value after seeing a warning.
        setTempVitalSignForPost.invoke("")
    }
}
