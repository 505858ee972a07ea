/*
 * Builds the content of an inline constraint layout for a placeholder card: a 96 dp surface plus
 * shimmer-modified boxes and a row, each tied to a reference through a remembered constraint
 * block. A call first records that content is being composed and marks the composition source. It
 * then resets the scope and creates four references. After composition is applied, a side effect
 * hands the scope, the start and end constraint-set states and the channel to
 * `ComposableSingletonsImprovementScreenKtInvokeInlinedConstraintLayoutClosure4x1x1`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import kotlinx.coroutines.channels.Channel

import org.velsaren.ineck.view.custom.vieweffect.shimmerEffect

internal class ComposableSingletonsImprovementScreenKtInvokeInlinedConstraintLayoutClosure4x1(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val changed: Int,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // `contentTracker` is also read at the start of the measure pass in
        // `ComposableSingletonsImprovementScreenKtInvokeInlinedConstraintLayoutClosure4x2`, so
        // this write is the value that read observes.
        contentTracker.value = Unit
        // The source is set to `Content` only while it is still `Unknown`, so any source already
        // recorded is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // The scope is reset before `createRefs`, so this pass builds its references from scratch
        // rather than adding to those of the last pass.
        scope.reset()
        with(scope) {
            val (itemReference, shimmerEffectReference, continueTextReference, continueBackgroundButtonReference) = createRefs()

            Surface(
                modifier = Modifier.size(96.dp).constrainAs(
                    itemReference,
                    ComposableSingletonsImprovementScreenKtClosure4x1x1
                ),
                shape = RoundedCornerShape(6.dp),
                content = ComposableSingletons.ImprovementScreen.lambda_3
            )

            // The remember keys mean each constraint block is rebuilt only when a reference it
            // depends on changes.
            val first = Modifier.height(20.dp)
                .constrainAs(
                    shimmerEffectReference,
                    remember(itemReference) {
                        ComposableSingletonsImprovementScreenKtClosure4x1x2x1(itemReference)
                    }
                )

            Box(first.shimmerEffect())

            val last = Modifier.height(20.dp)
            Row(
                modifier = last.constrainAs(
                    continueTextReference,
                    remember(itemReference, shimmerEffectReference) {
                        ComposableSingletonsImprovementScreenKtClosure4x1x3x1(itemReference, shimmerEffectReference)
                    }
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights sum to 7.5, so the two shimmer boxes take 2/7.5 and 3/7.5 of the row
                // width. For example, a 150 dp row gives boxes 40 dp and 60 dp wide.
                Spacer(Modifier.weight(0.5f))
                Box(Modifier.fillMaxHeight().shimmerEffect().weight(2f))
                Spacer(Modifier.weight(1f))
                Box(Modifier.fillMaxHeight().shimmerEffect().weight(3f))
                Spacer(Modifier.weight(1f))
            }

            // `padding` comes after the size and before `shimmerEffect`, so the shimmer covers
            // only the inner 102 × 18 dp of the 118 × 34 dp box.
            Box(
                Modifier.height(34.dp).width(118.dp).padding(8.dp)
                    .constrainAs(
                        continueBackgroundButtonReference,
                        remember(itemReference, continueTextReference) {
                            ComposableSingletonsImprovementScreenKtClosure4x1x5x1(itemReference, continueTextReference)
                        }
                    )
                    .shimmerEffect()
            )
        }

        // `SideEffect` runs only after this composition has been applied, never during it.
        SideEffect(
            ComposableSingletonsImprovementScreenKtInvokeInlinedConstraintLayoutClosure4x1x1(scope, start, end, channel)
        )
    }
}
