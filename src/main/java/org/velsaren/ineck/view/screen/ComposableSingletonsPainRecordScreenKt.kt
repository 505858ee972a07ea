/*
 * Holds the pain record screen's composable lambdas as singletons, so each one is allocated once
 * rather than on every recomposition. `lambda-1` wraps its body in composableLambdaInstance, while
 * `lambda-2` to `lambda-4` hand their receiver scope to closure classes. `lambda-5` lays out the 0
 * to 5 scale labels inside a BoxWithConstraints.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object ComposableSingletonsPainRecordScreenKt {
    /**
     * Built with a fixed key and tracking turned off, then cast back to a plain composable
     * function type.
     */
    internal val `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(1590919842, false, @Composable { ComposableSingletonsPainRecordScreenKtClosure() })
                as @Composable () -> Unit

    /**
     * Passes the BoxScope receiver on to the closure class.
     */
    internal val `lambda-2`: @Composable BoxScope.() -> Unit =
        { ComposableSingletonsPainRecordScreenKtClosure2(this) }

    internal val `lambda-3`: @Composable BoxWithConstraintsScope.() -> Unit =
        { ComposableSingletonsPainRecordScreenKtClosure3(this) }

    internal val `lambda-4`: @Composable BoxWithConstraintsScope.() -> Unit =
        { ComposableSingletonsPainRecordScreenKtClosure4(this) }

    // Scale labels 0..5, each centred on its tick across the available width
    internal val `lambda-5`: @Composable BoxWithConstraintsScope.() -> Unit =
        @Composable fun BoxWithConstraintsScope.() {
            // Five equal gaps separate six ticks. With maxWidth 300.dp, itemWidth is 60.dp.
            val itemWidth = maxWidth / 5
            // Label num is offset by 60 * (num - 1) and is 120 wide, so its centre lands at 60 *
            // num. Label 0 centres at 0 and label 5 at 300, the far edge.
            repeat(6) { num ->
                Text(
                    text = num.toString(),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .offset(itemWidth * (-1 + num))
                        .width(itemWidth * 2)
                )
            }
        }
}
