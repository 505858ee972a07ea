/*
 * Fills the column with a constraint-solved layout whose children come from a content closure
 * given the detected result and the dismiss, retry and confirm callbacks. The remembered measurer,
 * scope and constraint set live across recompositions. The content closure gets the scope, the
 * content tracker and the helper-change callback, so it can fill the set and ask for remeasures
 * that the measure policy picks up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import org.velsaren.ineck.viewmodel.DetectedResult

internal class HomeScreenDetectGuideResultDialogClosure1x1x1 (
    private val detectedResult: DetectedResult,
    private val onDismissEvent: () -> Unit,
    private val onRetryEvent: () -> Unit,
    private val onConfirmEvent: () -> Unit
): @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        parent: ColumnScope
    ) {
        val modifier = Modifier.fillMaxSize()
        val density = LocalDensity.current
        // The measurer solves the constraints and is also exposed below as design info through
        // semantics.
        val measurer = remember { Measurer(density) }
        val scope = remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
        // Because of neverEqualPolicy, every write to this state counts as a change, even though
        // the value is always Unit.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }

        // Reading contentTracker here subscribes the measure to it, so any write from the content
        // closure makes the layout measure again.
        val measurePolicy = MeasurePolicy { measurables, constraints ->
            contentTracker.value
            val layoutSize = measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                // Standard optimization level
                257
            )
            // Reading this flag ties the measure to it, so flipping it in onHelpersChanged forces
            // a fresh measure.
            remeasureRequesterState.value
            layout(layoutSize.width, layoutSize.height) {
                with(measurer) { this@layout.performLayout(measurables) }
            }
        }

        // Forces a remeasure when the helpers of the layout change
        val onHelpersChanged = {
            remeasureRequesterState.value = !remeasureRequesterState.value
            constraintSet.knownDirty = true
        }

        // MultiMeasureLayout lets the solver measure a child more than once in a pass. The content
        // closure is built and called each time the content composes.
        MultiMeasureLayout(
            modifier = modifier.semantics { designInfoProvider = measurer },
            content = { HomeScreenDetectGuideResultDialogInvokeInlinedConstraintLayoutClosure1x1x1x5(
                contentTracker,
                scope,
                0,
                onHelpersChanged,
                detectedResult,
                onDismissEvent,
                onRetryEvent,
                onConfirmEvent
            )() },
            measurePolicy = measurePolicy
        )
    }
}
