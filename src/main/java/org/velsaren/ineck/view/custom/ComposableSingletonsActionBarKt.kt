package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsActionBarKt {

    internal val lambda_1: Function3<BoxScope, Composer, Int, Unit> =
        composableLambdaInstance(
            942135584,
            false,
            { boxScope: BoxScope, composer: Composer, changed: Int ->
                if (((changed and 0x51) != 16 || !composer.skipping)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            942135584,
                            changed,
                            -1,
                            "org.velsaren.ineck.view.custom.ComposableSingletons\$ActionBarKt.lambda-1.<anonymous> (ActionBar.kt:41)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        ) as Function3<BoxScope, Composer, Int, Unit>
}
