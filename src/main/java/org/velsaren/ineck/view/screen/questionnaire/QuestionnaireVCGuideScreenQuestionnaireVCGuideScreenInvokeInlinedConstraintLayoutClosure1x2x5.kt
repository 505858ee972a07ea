/*
 * Builds a layout's content with two children. The first is a card placed against a horizontal
 * guideline at half height, which holds the guide content built from the passed states, view
 * models, camera provider and image analyzer. The second is a back button anchored to the card,
 * shown only outside the PreviousGuidePage state. Each run writes the tracker state and resets the
 * scope before creating references. If the scope's helpersHashCode differs afterwards,
 * onHelpersChanged is scheduled as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package org.velsaren.ineck.view.screen.questionnaire

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.LifecycleOwner

import java.util.Locale

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.ml.analyzer.FaceImageAnalyzer
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenInvokeInlinedConstraintLayoutClosure1x2x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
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
    private val checkDelegate: MutableIntState,
    private val mainViewModel: MainViewModel,
    private val onDismissEvent: (DetectedResult) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is read before reset so that it can be compared with the value left after this
        // run creates its guideline and references.
        val helpersHashCode = scope.helpersHashCode
        // Reset drops references and helpers from the previous run, so createRefs and
        // createGuidelineFromTop below start from an empty scope each time.
        scope.reset()
        scope.apply {
            val (card, backBtn) = createRefs()
            // The guideline sits at half of the parent's height; on a parent 800 px high it lies
            // at 400 px, and the card's constraints are built from it.
            val verticalHalfCenter = createGuidelineFromTop(0.5f)
            // The width is 95% of the available width, for example 380 dp on a 400 dp parent, and
            // the height is 600 dp when currentLocale equals Locale.CHINESE and 620 dp otherwise.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.95f)
                    .height(if (currentLocale == Locale.CHINESE) 600.dp else 620.dp)
                    .constrainAs(card, remember(verticalHalfCenter) {
                        // Keyed on the guideline, remember keeps the same constraint block across
                        // recompositions while the guideline value stays equal.
                        QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x1x1(verticalHalfCenter)
                    }),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = Color(0xFFF4F4F4),
                elevation = 0.dp,
                content = { QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x2(
                    totalState,
                    viewModel,
                    detectProcessState,
                    gravityMeasureProcess,
                    isCapturedFace,
                    isSightLineHorizontal,
                    finishVerticalDetectedState,
                    lifecycleOwner,
                    cameraProvider,
                    imageAnalyzer,
                    checkDelegate,
                    mainViewModel,
                    onDismissEvent
                )() }
            )
            // The back button is left out entirely, not just hidden, while the process state is
            // PreviousGuidePage, so backBtn then stays unconstrained.
            if (detectProcessState.value !is VCGuideProcessState.PreviousGuidePage) {
                IconButton(
                    onClick = QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x4(mainViewModel, onDismissEvent),
                    modifier = Modifier
                        .constrainAs(backBtn, remember(card) {
                            // The button's constraints depend only on the card reference and are
                            // remembered per card.
                            QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x3x1(card)
                        })
                        .size(22.dp)
                ) {
                    // back button icon
                    Icon(
                        painter = painterResource(id = R.drawable.btn_back),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
            }
        }
        // Re-run the helpers callback when the helpers changed during this composition
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs after this composition is applied, so the callback sees the
            // committed helpers; when the hash is unchanged, no callback is scheduled.
            SideEffect(onHelpersChanged)
        }
    }
}
