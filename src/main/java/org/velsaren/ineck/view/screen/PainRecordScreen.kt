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
    internal val `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(1590919842, false, @Composable { ComposableSingletonsPainRecordScreenKtClosure() })
                as @Composable () -> Unit

    internal val `lambda-2`: @Composable BoxScope.() -> Unit =
        composableLambdaInstance(1924683198, false, @Composable { p0: BoxScope -> ComposableSingletonsPainRecordScreenKtClosure2(p0) })
                as @Composable BoxScope.() -> Unit

    internal val `lambda-3`: @Composable BoxWithConstraintsScope.() -> Unit =
        composableLambdaInstance(2074626619, false, @Composable { p0: BoxWithConstraintsScope -> ComposableSingletonsPainRecordScreenKtClosure3(p0) })
                as @Composable BoxWithConstraintsScope.() -> Unit

    internal val `lambda-4`: @Composable BoxWithConstraintsScope.() -> Unit =
        composableLambdaInstance(337830628, false, @Composable { p0: BoxWithConstraintsScope -> ComposableSingletonsPainRecordScreenKtClosure4(p0) })
                as @Composable BoxWithConstraintsScope.() -> Unit

    // Scale labels 0..5, each centred on its tick across the available width
    internal val `lambda-5`: @Composable BoxWithConstraintsScope.() -> Unit =
        composableLambdaInstance(1371969978, false, @Composable fun BoxWithConstraintsScope.() {
            val itemWidth = maxWidth / 5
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
        }) as @Composable BoxWithConstraintsScope.() -> Unit
}
