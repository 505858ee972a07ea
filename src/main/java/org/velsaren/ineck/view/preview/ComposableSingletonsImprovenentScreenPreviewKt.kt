/*
 * Holds two reusable composable lambdas for previews. The first renders the English non-member VIP
 * card with fixed text and a click that opens the membership center. The second delegates entirely
 * to PreviewImprovementProgramCardSuccessContent. Both are built once in the singleton, so each
 * read returns the same instance.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.screen.exercise.VipMessageCardNoVipEn

object ComposableSingletonsImprovenentScreenPreviewKt {
    internal val lambda_1: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            416073237,
            false,
            @Composable {
                // Arguments are positional, with three strings followed by the click callback, so
                // their order must match the card's parameter order.
                VipMessageCardNoVipEn(
                    "Hi, Join the membership.",
                    "Open a healthy life, anytime, anywhere to improve the prevention of cervical spondylosis",
                    "New person's special offer, free 30-day trial of massive courses",
                    {
                        startScreen(
                            Screen.MemberShipCenter.route,
                            false,
                        )
                    },
                )
            },
        ) as Function2<Composer?, Int, Unit>

    internal val lambda_2: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            701209140,
            false,
            @Composable {
                PreviewImprovementProgramCardSuccessContent()
            },
        ) as Function2<Composer?, Int, Unit>
}
