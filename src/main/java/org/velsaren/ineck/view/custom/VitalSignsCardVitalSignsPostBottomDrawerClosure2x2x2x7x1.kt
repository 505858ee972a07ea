/*
 * Shows a two-line warning snackbar for an out-of-limit blood-oxygen value. Because it is suspend,
 * the caller's coroutine waits on showSnackbar until the snackbar is dismissed. The text is built
 * from two string resources joined by a newline.
 */
package org.velsaren.ineck.view.custom

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import org.velsaren.ineck.R

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x7x1(
    private val snackBarHost: SnackbarHostState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        snackBarHost.showSnackbar(
            "${context.resources.getString(R.string.vital_signal_limit_wanning)}\n${
                context.resources.getString(
                    R.string.vital_signal_limit_of_blood_oxygen
                )
            }"
        )
    }
}
