/*
 * Holds three composable lambdas with a BoxScope receiver, created once as object fields. Each
 * forwards its receiver to the matching ComposableSingletonsPageViewKtClosure function.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas of PageView, kept as singletons.
 */
object ComposableSingletonsPageViewKt {

    /**
     * Passes the BoxScope receiver through as this, so the called function can use box alignment.
     */
    internal val lambda_1: @Composable BoxScope.() -> Unit = @Composable { ComposableSingletonsPageViewKtClosure(this) }

    internal val lambda_2: @Composable BoxScope.() -> Unit = @Composable { ComposableSingletonsPageViewKtClosure2(this) }

    internal val lambda_3: @Composable BoxScope.() -> Unit = @Composable { ComposableSingletonsPageViewKtClosure3(this) }
}
