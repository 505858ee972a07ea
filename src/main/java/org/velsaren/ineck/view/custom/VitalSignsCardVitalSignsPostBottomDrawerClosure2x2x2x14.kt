/*
 * Checks and posts a blood glucose entry when invoked: text that fails parsing or the range test
 * shows a warning snackbar, while valid text is sent to postVitalSignData in mmol/L and the drawer
 * is dismissed. The isMmolL state chooses the upper bound and whether the input is converted from
 * mg/dL. The stored draft is cleared on every path.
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
import java.util.Locale
import kotlin.math.roundToInt

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x14(
    private val tempVitalSignForPost: String,
    private val isMmolL:
    State<Boolean>,
    private val postVitalSignData:
        (String) -> Unit, private val onDismissEvent:
        (Boolean) -> Unit,
    private val
    coroutineScope: CoroutineScope, private val setTempVitalSignForPost:
        (String) ->
        Unit,
    private val snackBarHost: SnackbarHostState,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if ((tempVitalSignForPost.isEmpty() && tempVitalSignForPost.isBlank() ||
                    !tempVitalSignForPost.isFloat())
        ) {
            coroutineScope.launch(Dispatchers.Main) {
                snackBarHost.showSnackbar(
                    context.resources.getString(R.string.vital_signal_limit_wanning)
                            + "\n" + context.resources.getString(R.string.vital_signal_limit_of_blood_glucose))
            }
        } else if (tempVitalSignForPost.toFloat() !in LOWER_BLOOD_GLUCOSE_MMOL..(if (isMmolL.value) UPPER_BLOOD_GLUCOSE_MMOL else UPPER_BLOOD_GLUCOSE_MGDL)) {
            // Accepted range: 0..56 for mmol/L, 0..1000 for mg/dL
            coroutineScope.launch(Dispatchers.Main) {
                snackBarHost.showSnackbar(
                    context.resources.getString(R.string.vital_signal_limit_wanning) +
                            "\n" + context.resources.getString(R.string.vital_signal_limit_of_blood_glucose))
            }
        } else {
            // mmol/L input is rounded to one decimal, so "5.46" becomes 54.6, rounds to 55 and is
            // posted as "5.5".
            if (isMmolL.value) {
                postVitalSignData(
                    ((tempVitalSignForPost.toFloat() * 10).roundToInt() / 10.0).toString()
                )
            } else {
                // mg/dL input is rounded to one decimal before conversion, then formatted with
                // Locale.US so the decimal separator is a dot whatever the device locale.
                postVitalSignData(String.format(Locale.US, "%.1f", UnitUtil.glucoseMgDlToMmolL(((tempVitalSignForPost.toFloat()*10).roundToInt())/10.0)))
            }
            onDismissEvent(true)
        }
        // Runs after the warning branches too, so a rejected entry is cleared as well as a posted
        // one.
        setTempVitalSignForPost("")
    }
}
