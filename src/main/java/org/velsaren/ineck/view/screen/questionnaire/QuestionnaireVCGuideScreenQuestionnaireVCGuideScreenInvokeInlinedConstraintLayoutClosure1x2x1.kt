/*
 * Builds the content of an inline ConstraintLayout: a process card centred on a guideline at half
 * height and, except on PreviousGuidePage, a close button placed relative to that card. Each
 * composition writes the content tracker, resets the scope and recreates the refs, so the
 * constraints are rebuilt from scratch. A SideEffect then snapshots the container. The first
 * snapshot becomes both start and end, and later ones go out on the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package org.velsaren.ineck.view.screen.questionnaire

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.lifecycle.LifecycleOwner
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.ml.analyzer.FaceImageAnalyzer
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenInvokeInlinedConstraintLayoutClosure1x2x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val detectProcessState: State<VCGuideProcessState>,
    private val totalState: State<Boolean>,
    private val viewModel: VCGuideViewModel,
    private val gravityMeasureProcess: State<Boolean>,
    private val isCapturedFace: State<Boolean>,
    private val isSightLineHorizontal: State<Boolean>,
    private val finishVerticalDetectedState: State<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraProvider: ProcessCameraProvider,
    private val imageAnalyzer: FaceImageAnalyzer,
    private val check: MutableIntState,
    private val mainViewModel: MainViewModel,
    private val onDismissEvent: (DetectedResult) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker invalidates whatever reads it, such as a measure policy, so layout
        // runs again after this recomposition.
        contentTracker.value = Unit
        // The source is set only while it is Unknown, so a value recorded earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset clears the previous composition's refs and helpers, so the refs created next
        // start fresh each time.
        scope.reset()
        val refs = scope.createRefs()
        // The first two refs are used in this order: card first, close icon second.
        val toolBarRef = refs.component1()
        val closeIconRef = refs.component2()
        // A fraction of 0.5 from the top places the guideline at the vertical centre of the
        // layout.
        val refCenterYVal = scope.createGuidelineFromTop(0.5F)

        // The card takes 95% of the available width.
        val processCardWidth = 0.95f
        // The height is 600.dp only when currentLocale equals Locale.CHINESE; any other locale
        // gets 620.dp.
        val processCardHeight = if (currentLocale == Locale.CHINESE) 600.dp else 620.dp

        // Keyed on the guideline, so the constrain block is reused until the guideline ref
        // changes.
        val centerYBlock = remember(refCenterYVal) {
            QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x1x1(refCenterYVal)
        }
        val processCardModifier = with(scope) {
            Modifier.fillMaxWidth(processCardWidth).height(processCardHeight).constrainAs(toolBarRef, centerYBlock)
        }
        Card(
            modifier = processCardModifier,
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color(0xFFF4F4F4),
            elevation = 0.dp,
            content = { QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x2(
                totalState = totalState,
                viewModel = viewModel,
                detectProcessState = detectProcessState,
                gravityMeasureProcess = gravityMeasureProcess,
                isCapturedFace = isCapturedFace,
                isSightLineHorizontal = isSightLineHorizontal,
                finishVerticalDetectedState = finishVerticalDetectedState,
                lifecycleOwner = lifecycleOwner,
                cameraProvider = cameraProvider,
                imageAnalyzer = imageAnalyzer,
                checkDelegate = check,
                mainViewModel = mainViewModel,
                onDismissEvent = onDismissEvent
            )() }
        )
        // On PreviousGuidePage the close button is not composed at all.
        if (detectProcessState.value !is VCGuideProcessState.PreviousGuidePage) {
            // Keyed on the card's ref, because the close icon is constrained relative to the card.
            val closeIconBlock = remember(toolBarRef) {
                QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x3x1(toolBarRef)
            }
            val closeIconModifier = with(scope) {
                Modifier.constrainAs(closeIconRef, closeIconBlock)
            }.size(22.dp)
            // The click closure receives mainViewModel and onDismissEvent, the same pair passed
            // into the card content.
            IconButton(
                onClick = QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x4(
                    mainViewModel = mainViewModel,
                    onDismissEvent = onDismissEvent
                ),
                modifier = closeIconModifier
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
        // After composition, hand the new constraint snapshot to the layout or store it as the initial state
        SideEffect {
            // The container is cloned, so later edits to the scope do not change a snapshot
            // already handed on.
            val snapshot = RawConstraintSet(scope.containerObject.clone())
            // On the first run both are null, so start and end get the same snapshot. From then
            // on, every later composition's snapshot is sent to the channel instead.
            if (start.value != null && end.value != null) {
                // trySend does not suspend, and its result is not checked here.
                channel.trySend(snapshot)
            } else {
                start.value = snapshot
                end.value = start.value
            }
        }
    }
}
