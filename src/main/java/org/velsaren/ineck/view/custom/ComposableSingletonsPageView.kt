package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable lambdas of PageView, kept as singletons.
 */
object ComposableSingletonsPageViewKt {

    internal val lambda_1: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -452958889,
        tracked = false,
        @Composable { p0: BoxScope -> ComposableSingletonsPageViewKtClosure(p0) }
    ) as Function3<BoxScope, Composer, Int, Unit>

    internal val lambda_2: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 721873673,
        tracked = false,
        @Composable { p0: BoxScope -> ComposableSingletonsPageViewKtClosure2(p0) }
    ) as Function3<BoxScope, Composer, Int, Unit>

    internal val lambda_3: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 811900906,
        tracked = false,
        @Composable { p0: BoxScope -> ComposableSingletonsPageViewKtClosure3(p0) }
    ) as Function3<BoxScope, Composer, Int, Unit>
}
