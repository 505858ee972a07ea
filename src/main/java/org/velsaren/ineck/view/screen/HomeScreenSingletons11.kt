/*
 * Shows the permission denied dialog: it looks up a title string and a message string, then passes
 * them to AIHTipButtonDialog together with the GoAppDetailAction and HideToastAction objects.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import org.velsaren.ineck.R
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.dialog.AIHTipButtonDialog

/**
 * Home interface (permission denied dialog)
 * */
internal object HomeScreenSingletons11 : @Composable () -> Unit {    //Lambda
    @Composable
    override fun invoke() {
        // the compiler-generated composer and change flags of the lifted lambda
        val composer = currentComposer
        val changed = 0
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -650358752,changed,-1,
                    "org.velsaren.ineck.view.screen.ComposableSingletons\$HomeScreenKt.lambda-7.<anonymous> (HomeScreen.kt:2298)")
            }
            // Both strings are read from localeResources.getString on every composition, not
            // through stringResource.
            val title = localeResources.getString(
                R.string.permission_denied
            )
            val content = localeResources.getString(
                R.string.to_authorization
            )
            // The callbacks are singleton objects, so the same instances reach AIHTipButtonDialog
            // on each recomposition; GoAppDetailAction is passed by position and HideToastAction
            // as onTimeOut.
            AIHTipButtonDialog(
                title,
                content,
                GoAppDetailAction,
                onTimeOut = HideToastAction
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
