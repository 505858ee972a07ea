/*
 * Validates the pending heart-rate text when the user submits it, then either posts the value or
 * shows a warning. A value that is all digits and inside the heart-rate bounds is posted and the
 * drawer is dismissed. Any other input launches a snackbar on the main dispatcher with the same
 * two-line limit warning. On every path, the pending text is then reset to empty.
 */
package org.velsaren.ineck.view.custom

import android.content.Context
import android.text.TextUtils
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velsaren.ineck.R

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x3(
    private val tempVitalSignForPost: String,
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
            // Only plain digits get through here, so input such as "-5" or "72.5" falls to the
            // warning branch.
            if (TextUtils.isDigitsOnly(tempVitalSignForPost)) {
                // limit region 50~300 rate/minute
                val userInterfaceRate = tempVitalSignForPost.toIntOrNull()
                // An all-digit string too long for an Int, such as "99999999999", makes
                // toIntOrNull return null, and null is never in the range, so it also gets the
                // warning.
                if (userInterfaceRate in LOWER_HEART_RATE..UPPER_HEART_RATE) {
                    // Parsing normalises the text before posting, so "072" is sent as "72".
                    postVitalSignData.invoke(userInterfaceRate.toString())
                    // The value is posted before the dismiss callback runs.
                    onDismissEvent.invoke(true)
                } else {
                    // The snackbar call suspends, so it runs in its own coroutine and does not
                    // block this invoke.
                    coroutineScope.launch(Dispatchers.Main) {
                        snackBarHost.showSnackbar(
                            "${context.resources.getString(R.string.vital_signal_limit_wanning)}\n${
                                context.resources.getString(
                                    R.string.vital_signal_limit_of_rate_heard,
                                )
                            }",
                        )
                    }
                }
            } else {
                coroutineScope.launch(Dispatchers.Main) {
                    snackBarHost.showSnackbar(
                        "${context.resources.getString(R.string.vital_signal_limit_wanning)}\n${
                            context.resources.getString(
                                R.string.vital_signal_limit_of_rate_heard,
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
                            R.string.vital_signal_limit_of_rate_heard,
                        )
                    }",
                )
            }
        }
        // This runs right after any snackbar is launched, without waiting for it to be dismissed,
        // so the field is cleared whether or not the post succeeded.
        setTempVitalSignForPost.invoke("")
    }
}
