/*
 * Supplies the composable body of a ConstraintLayout that shows a 42dp icon with a centred text of
 * at most two lines below it. Each run marks the content tracker, sets the composition source to
 * Content if it is still Unknown, resets the scope, creates two refs and constrains the Icon and
 * the Text through constrainAs. After the composition is applied, a SideEffect runs an
 * ImprovementScreenUserExerciseCardEmptyContentInlinedConstraintLayoutClosure1x1 built from the
 * same scope, start and end states and channel, so this body and that effect share those objects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import org.velsaren.ineck.R

internal class ImprovementScreenUserExerciseCardEmptyContentInlinedConstraintLayoutClosure(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val layoutScope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    val changed: Int,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        this.contentTracker.value = Unit

        // Only an Unknown source is replaced, so a source that was recorded earlier stays as it
        // is.
        if(this.compositionSource.value == CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }

        // Called before createRefs, so each run constrains the children in a reset scope.
        layoutScope.reset()

        val layoutRef0= layoutScope.createRefs()

        val ref1 = layoutRef0.component1()
        val ref2 = layoutRef0.component2()

        val painter = painterResource(id = R.drawable.icon_empty_record_here)

        val contentDescription = stringResource(id = R.string.empty_your_practice)

        val tint = Color(0xFF666666)

        val iconConstraint = Modifier.size(42.dp)

        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = tint,
            modifier = iconConstraint.let {
                // Because both start and end are linked, the icon is centred between them: on a
                // 300dp parent the span runs from 12 to 276dp, so the 42dp icon starts at 12 +
                // (264 - 42) / 2 = 123dp.
                with(layoutScope) { it.constrainAs(ref1) {
                    start.linkTo(parent.start, margin = 12.dp)
                    top.linkTo(parent.top, margin = 24.dp)
                    end.linkTo(parent.end, margin = 24.dp)
                    bottom.linkTo(parent.bottom, margin = 24.dp)
                } }
            }
        )


        val text = stringResource(id = R.string.empty_your_practice)

        val textConstraint = Modifier

        Text(
            text = text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            color = Color(0xFF666666),
            modifier = textConstraint.let {
                with(layoutScope) { it.constrainAs(ref2) {
                    start.linkTo(parent.start, margin = 12.dp)
                    // The text hangs from the icon's bottom edge, not from the parent, so it moves
                    // with the icon and has no bottom link of its own.
                    top.linkTo(ref1.bottom, margin = 12.dp)
                    end.linkTo(parent.end, margin = 12.dp)
                } }
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )


        // SideEffect runs only after this composition is applied, so the effect sees the
        // constraints of both children.
        SideEffect(
            effect = ImprovementScreenUserExerciseCardEmptyContentInlinedConstraintLayoutClosure1x1(
                layoutScope,
                start,
                end,
                channel
            )
        )
    }

}
