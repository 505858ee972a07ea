/*
 * Builds the composable content for a two-button row inside a ConstraintLayout and returns it as a
 * lambda that shares state holders with its caller. Each composition marks the content tracker,
 * lays out an ignore button and a next button split by a vertical guideline, then snapshots the
 * resulting constraint set in a SideEffect. The first snapshot fills both the start and end sets.
 * Later snapshots go through the channel to whatever reads it. The suppressions let the code reach
 * library-internal members such as RawConstraintSet and containerObject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHOutlinedButton

internal fun QuestionnaireVCGuideScreenButtonGroupBlockInlinedConstraintLayoutClosure(
    contentTracker: MutableState<Unit?>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    startSet: MutableState<RawConstraintSet?>,
    endSet: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
    onIgnoreEvent: () -> Unit,
    onNextEvent: () -> Unit,
) = @Composable {
    // Writes the tracker on every composition of this content, so readers of that state see each
    // recomposition.
    contentTracker.value = Unit
    // Only the first source is recorded; a value already set elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    with(scope) {
        // Clears what the previous composition recorded in the scope before the references and
        // constraints are created again.
        reset()
        val (btnIgnore, btnNext) = createRefs()
        // split the row 40:60
        val centerGuide = createGuidelineFromStart(0.4f)
        AIHOutlinedButton(
            text = stringResource(R.string.ignore),
            onClick = onIgnoreEvent,
            modifier = Modifier
                .height(34.dp)
                .constrainAs(
                    btnIgnore,
                    constrainBlock = {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top, margin = 20.dp)
                        end.linkTo(centerGuide, margin = 17.dp)
                        bottom.linkTo(parent.bottom, margin = 20.dp)
                        width = androidx.constraintlayout.compose.Dimension.fillToConstraints
                    }
                ),
            borderColor = Color(0xFFEFEFEF),
            fontColor = Color(0xFFCCCCCC),
            shape = RoundedCornerShape(4.dp),

            )
        AIHButton(
            text = stringResource(R.string.i_know_and_go_next),
            onClick = onNextEvent,
            modifier = Modifier
                .height(34.dp)
                .constrainAs(
                    btnNext,
                    constrainBlock = {
                        start.linkTo(centerGuide, margin = 17.dp)
                        top.linkTo(parent.top, margin = 20.dp)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom, margin = 20.dp)
                        width = androidx.constraintlayout.compose.Dimension.fillToConstraints
                    }
                ),
            shape = RoundedCornerShape(4.dp),
        )
        SideEffect {
            val cState = RawConstraintSet(containerObject.clone())
            val startMember = startSet.value
            val endMember = endSet.value
            // If either set is still empty, both get this same snapshot. Otherwise trySend passes
            // it on without suspending, and its result is ignored.
            if (null == startMember || null == endMember) {
                startSet.value = cState
                endSet.value = startSet.value
            } else {
                channel.trySend(cState)
            }
        }
    }
}
