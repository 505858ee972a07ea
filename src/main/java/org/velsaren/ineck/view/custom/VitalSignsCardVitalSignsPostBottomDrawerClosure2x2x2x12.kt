/*
 * Checks a blood pressure entry when invoked: invalid or out-of-range readings show a warning
 * snackbar on the main dispatcher, otherwise the reading is posted and the drawer dismissed.
 */
package org.velsaren.ineck.view.custom

import android.content.Context
import android.text.TextUtils
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velsaren.ineck.R

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x12(
    private val diastolic: String,
    private val systolic: String,
    private val postVitalSignData: (String) -> Unit,
    private val onDismissEvent: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val snackBarHost: SnackbarHostState,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // isDigitsOnly is true for an empty string, so the emptiness tests catch blank fields,
        // while signs or decimal points such as "120.5" fail the digit test.
        if ((diastolic.isEmpty() && diastolic.isBlank())
            || (systolic.isEmpty() && systolic.isBlank())
            || !TextUtils.isDigitsOnly(diastolic)
            || !TextUtils.isDigitsOnly(systolic)
        ) {
            coroutineScope.launch(Dispatchers.Main) {
                snackBarHost.showSnackbar(
                    context.resources.getString(R.string.vital_signal_limit_wanning) + "\n" +
                            context.resources.getString(R.string.vital_signal_limit_of_blood_pressure)
                )
            }
        } else if (systolic.toIntOrNull() !in LOWER_SYSTOLIC until UPPER_SYSTOLIC || diastolic.toIntOrNull() !in LOWER_DIASTOLIC until UPPER_DIASTOLIC) {
            // Values outside the accepted blood pressure range
            coroutineScope.launch(Dispatchers.Main) {
                // Also reached when digit-only text overflows Int, since toIntOrNull then gives
                // null, which lies in no range.
                snackBarHost.showSnackbar(
                    context.resources.getString(R.string.vital_signal_limit_wanning) + "\n" +
                            context.resources.getString(R.string.vital_signal_limit_of_blood_pressure)
                )
            }
        } else {
            // Posted diastolic first, so diastolic "80" and systolic "120" become "80/120".
            postVitalSignData("$diastolic/$systolic")
            // The drawer is dismissed only after a successful post.
            onDismissEvent(true)
        }
    }
}
