/*
 * Caches two composable preview lambdas for the VIP UI, each created once under a fixed key. Their
 * click handlers only log the clicked item through LogUtil.i.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import org.velsaren.ineck.util.LogUtil

@Suppress("UnsafeOptInUsageError")
internal object ComposableSingletonsMyScreenPreviewKt {
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-584242165, false) @Composable {
        // vipBenefitsList is passed positionally after the named description, and the trailing
        // lambda receives the clicked chapter.
        VipBenefits(
            vipDescriptionString = "新人特惠，海量课程7天免费试用",
            vipBenefitsList
        ) { chaptersDTO ->
            LogUtil.i("onClick $chaptersDTO")
        }
    } as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(1121130801, false) @Composable {
        // The day count is passed as the string "10", not as a number.
        VipUsedMessage(day = "10") { course ->
            LogUtil.i("onClick $course")
        }
    } as Function2<Composer, Int, Unit>
}
