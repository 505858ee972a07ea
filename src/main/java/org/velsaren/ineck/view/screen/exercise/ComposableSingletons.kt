/*
 * Keeps shared composable lambdas for the exercise screens in nested objects, one per screen or
 * language, each created once as a val so every caller reuses the same instance. Some entries go
 * through composableLambdaInstance and are cast to a plain function type that takes the Composer
 * and an Int. The others are receiver lambdas that forward their work to the ImprovementScreen
 * closure objects, passing the scope along as this. EnKt and ZhKt each hold the same device hint
 * text.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R

/**
 * Holders for composable lambda singletons
 */
object ComposableSingletons {
    /**
     * ImproveDetailScreen specific composables
     */
    object ImproveDetailScreenKt {
        /**
         * Lambda-1, empty page content
         */
        internal val lambda_1: Function3<BoxScope, Composer?, Int, Unit> = composableLambdaInstance(-1300979726, false, @Composable { _: BoxScope ->
        }) as Function3<BoxScope, Composer?, Int, Unit>
    }

    /**
     * Composables of en.kt
     */
    object EnKt {
        /**
         * Lambda-1 for device description
         */
        internal val lambda_1: Function2<Composer?, Int, Unit> = composableLambdaInstance(1903853099, false, @Composable {
            // The words come from stringResource, so they follow the current resource
            // configuration, while the colour and the 12 sp size are fixed here.
            Text(
                text = stringResource(R.string.is_need_of_devices),
                color = Color(0xFF5777D4),
                fontSize = 12.sp
            )
        }) as Function2<Composer?, Int, Unit>
    }

  /**
   * Holds three shared composables for Chinese text: the first two only call the ZhKt closure
   * objects, and the third repeats the device hint of EnKt.
   */
  object ZhKt {
    /**
     * It is cast to a two-argument function so it is called like the other wrapped entries, with
     * the Composer and an Int.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(1652328718, false, @Composable { ComposableSingletonsZhKtClosure() })
            as (Composer, Int) -> Unit
    internal val lambda_2: (Composer, Int) -> Unit =
        composableLambdaInstance(-649095285, false, @Composable { ComposableSingletonsZhKtClosure2() })
            as (Composer, Int) -> Unit
    // Hint text telling the user that a device is required
    internal val lambda_3: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1212787927,
            false,
            @Composable {
              // This must match EnKt.lambda_1 in text, colour and size, so a change to the hint's
              // look has to be made in both places.
              Text(
                  text = stringResource(R.string.is_need_of_devices),
                  color = Color(0xFF5777D4),
                  fontSize = 12.sp)
            })
            as (Composer, Int) -> Unit
  }

    /**
     * ImprovementScreen specific composables
     */
    object ImprovementScreen {
        /**
         * Lambda-1, gradient background at the top of the page
         */
        internal val lambda_1: @Composable BoxScope.() -> Unit =
            @Composable { ComposableSingletonsImprovementScreenKtClosure(this) }

        /**
         * Lambda-2, "go to today" text
         */
        internal val lambda_2: @Composable RowScope.() -> Unit =
            @Composable { ComposableSingletonsImprovementScreenKtClosure2(this) }

        /**
         * Lambda-3, shimmer placeholder of a cover
         */
        internal val lambda_3: @Composable () -> Unit =
            composableLambdaInstance(-1526307830, false, @Composable { ComposableSingletonsImprovementScreenKtClosure3() })
                as @Composable () -> Unit

        /**
         * Lambda-4, shimmer placeholder of an exercise card
         */
        internal val lambda_4: @Composable ColumnScope.() -> Unit =
            @Composable { ComposableSingletonsImprovementScreenKtClosure4(this) }
    }
}
