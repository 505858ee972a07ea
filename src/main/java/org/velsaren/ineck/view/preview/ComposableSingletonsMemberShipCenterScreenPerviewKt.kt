/*
 * Holds two composable lambdas that are each built once with composableLambdaInstance under a
 * fixed key, so previews reuse the same instances. The first renders VipBenefitsInMemberShipCenter
 * with vipBenefitsList, and the second draws nothing.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UnsafeOptInUsageError")
internal object ComposableSingletonsMemberShipCenterScreenPerviewKt {
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-2008081836, false) @Composable {
        VipBenefitsInMemberShipCenter(vipBenefitsList, ComposableSingletonsMemberShipCenterScreenPerviewKtClosure1x1)
    } as Function2<Composer, Int, Unit>

    /**
     * Empty body: it fills a composable slot without drawing any UI.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(1235975486, false) @Composable {
    } as Function2<Composer, Int, Unit>
}
