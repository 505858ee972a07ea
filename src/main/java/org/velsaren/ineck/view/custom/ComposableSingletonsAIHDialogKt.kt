/*
 * Keeps one shared composable lambda that draws nothing: given a Composer and change flags, it
 * either skips its group or wraps an empty body in trace start and end calls.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsAIHDialogKt {
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -873088085,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -873088085,
                    changed, -1,
                    "org.velsaren.ineck.view.custom.ComposableSingletons\$AIHDialogKt.lambda-1.<anonymous> (AIHDialog.kt:88)"
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when both skip conditions hold.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
