package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import org.velsaren.ineck.R
import org.velsaren.ineck.util.getLocaleResources
import org.velsaren.ineck.view.dialog.AIHTipButtonDialog

/**
 * Home interface (permission denied dialog)
 * */
internal object HomeScreenSingletons11 : (Composer, Int) -> Unit {    //Lambda
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -650358752,changed,-1,
                    "org.velsaren.ineck.view.screen.ComposableSingletons\$HomeScreenKt.lambda-7.<anonymous> (HomeScreen.kt:2298)")
            }
            val title = getLocaleResources().getString(
                R.string.permission_denied
            )
            val content = getLocaleResources().getString(
                R.string.to_authorization
            )
            AIHTipButtonDialog(
                title,
                content,
                GoAppDetailAction,
                null,
                0L,
                HideToastAction,
                composer,
                196992,
                24
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
