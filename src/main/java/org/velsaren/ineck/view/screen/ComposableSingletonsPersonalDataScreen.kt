/*
 * Holds five composable lambdas that take a RowScope receiver. Each one is built once, on first
 * access to the object, by passing a closure object to composableLambdaInstance with its own
 * integer key and with tracking set to false. Each result is then cast to a function of RowScope,
 * Composer and Int, so it fits a RowScope content slot.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable row lambdas of the personal data screen, each wrapping one closure object.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsPersonalDataScreenKt {
  /**
   * The cast checks only the raw Function3 interface, which is why the object suppresses unchecked
   * casts. A closure that is not a Function3 fails when the object is first accessed, while wrong
   * argument types fail only when the lambda is called.
   */
  internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(992592632, false, ComposableSingletonsPersonalDataScreenKtClosure) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(1792196207, false, ComposableSingletonsPersonalDataScreenKtClosure2) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_3: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(-213294672, false, ComposableSingletonsPersonalDataScreenKtClosure3) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_4: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(70690866, false, ComposableSingletonsPersonalDataScreenKtClosure4) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_5: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(-1934800013, false, ComposableSingletonsPersonalDataScreenKtClosure5) as Function3<RowScope, Composer, Int, Unit>
}
