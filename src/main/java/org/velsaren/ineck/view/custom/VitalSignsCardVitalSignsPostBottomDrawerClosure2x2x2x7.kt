/*
 * Checks the entered blood oxygen text when called as a no-argument callback. Empty or non-float
 * text shows a snackbar built from two string resources. An in-range value is rounded, posted and
 * followed by onDismissEvent(true). An out-of-range value launches a separate snackbar block. On
 * every path the held text is then cleared.
 */
package org.velsaren.ineck.view.custom

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velsaren.ineck.R
import kotlin.math.roundToInt

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x7(
    private val tempVitalSignForPost: String,
    private val postVitalSignData: (String) -> Unit,
    private val onDismissEvent: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val setTempVitalSignForPost: (String) -> Unit,
    private val snackBarHost: SnackbarHostState,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        val length = tempVitalSignForPost.length
        // Because && binds tighter than ||, this reads as (empty and blank) or not a float, so
        // whitespace-only text is left to isFloat to reject.
        if (length <= 0 && tempVitalSignForPost.isBlank() || !tempVitalSignForPost.isFloat()) {
            coroutineScope.launch(Dispatchers.Main) {
                val message = context.resources.getString(R.string.vital_signal_limit_wanning) +
                    "\n" +
                    context.resources.getString(R.string.vital_signal_limit_of_blood_oxygen)
                snackBarHost.showSnackbar(
                    message = message
                )
            }
        } else {
            val value = tempVitalSignForPost.toFloat()
            // Accepted blood oxygen range; the value is rounded to one decimal place
            if (value in LOWER_BLOOD_OXYGEN..UPPER_BLOOD_OXYGEN) {
                // For example, 97.46 becomes 974.6, rounds to 975 and ends as 97.5, which is
                // posted as the string "97.5".
                val result = ((value * 10).roundToInt()) / 10.0
                postVitalSignData(result.toString())
                onDismissEvent(true)
            } else {
                coroutineScope.launch(
                    Dispatchers.Main,
                    block = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x7x1(snackBarHost, context)
                )
            }
        }
        setTempVitalSignForPost("")
    }
}
