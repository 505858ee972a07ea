/*
 * Holds one shared composable lambda, keyed by a fixed integer, that takes a Composer and change
 * flags and emits no UI: each call either skips its group or only opens and closes a trace
 * section.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsAIHBottomDialogKt {

    internal val lambda_1 = composableLambdaInstance(
        613629461, false,
        { composer: Composer, changed: Int ->
            if (((changed and 0xb) == 2) && composer.skipping) {
                // When the change flags masked with 0xb equal 2 and the composer reports it may
                // skip, the whole group is skipped without running the body.
                composer.skipToGroupEnd()
            } else {
                // The trace calls run only while tracing is active, and nothing is emitted between
                // the start and the end.
                if (isTraceInProgress()) {
                    traceEventStart(
                        613629461,
                        changed,
                        -1,
                        "org.velsaren.ineck.view.custom.ComposableSingletons\$AIHBottomDialogKt.lambda-1.<anonymous> (AIHBottomDialog.kt:200)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>
}
