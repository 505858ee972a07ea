/*
 * Drives the VC guide questionnaire screen as a composable callable. It collects VCGuideViewModel
 * flows into Compose state and builds an ML Kit face detector set to accurate mode with all
 * landmarks and classifications. That detector is wrapped in a FaceImageAnalyzer whose angle
 * callback gets the process, gravity and timestamp states. The states, camera provider, analyzer
 * and counter go to a ConstraintLayout content closure. Effects restart on changes to the detected
 * result, the vertical flag and the process.
 */
package org.velsaren.ineck.view.screen.questionnaire

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.face.FaceDetectorOptions
import org.velsaren.ineck.ml.analyzer.FaceImageAnalyzer
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.VCGuideViewModel

/**
 * Constructor values are captured once per instance, so each call to invoke reuses the same view
 * models, callbacks and lifecycle owner.
 */
internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2(
    private val viewModel: VCGuideViewModel,
    private val context: Context,
    private val onDismissEvent: (DetectedResult) -> Unit,
    private val requestCameraPermissionEvent: () -> Unit,
    private val lifecycleOwner: LifecycleOwner,
    private val mainViewModel: MainViewModel
) {
    @Composable
    operator fun invoke() {
        // Coroutines started in this scope end when this composable leaves composition; it is
        // passed to the analyzer callback and the vertical-detection effect.
        val emptyCoroutineScope = rememberCoroutineScope()
        val startTimestamp = viewModel.startTimestampForEffectDetecting.collectAsState()
        val finishedVerticalDetected = viewModel.finishedVerticalDetectedState.collectAsState()
        val currentProcess = viewModel.currentVCGuideProcessState.collectAsState()
        val verticalGravity = viewModel.verticalGravity.collectAsState()
        // Remembered so one derived state survives recomposition; it recalculates only when a
        // state it reads changes, and readers recompose only when its result differs.
        val verticalGravityProcess = remember {
            derivedStateOf(
                QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenGravityMeasureProcessClosure1x2x1x1(verticalGravity)
            )
        }
        val isFaceEligible = viewModel.isCapturedFace.collectAsState()
        val isSightLineHorizontal = viewModel.isSightLineHorizontal.collectAsState()
        val isMuteState = viewModel.isMuteState.collectAsState()
        val totalState = viewModel.totalState.collectAsState()
        val detectedResult = viewModel.detectedResult.collectAsState()

        // get() blocks until the provider future completes; since it is not remembered, this
        // lookup repeats on every recomposition.
        val cameraProvider: ProcessCameraProvider = ProcessCameraProvider.getInstance(context).get()
        // Remembered counter starting at 0 that survives recomposition and is shared with the
        // layout content.
        val checkCount = remember { mutableIntStateOf(0) }
        // Neither these options nor the analyzer below is remembered, so each recomposition builds
        // a fresh detector configuration and analyzer.
        val faceDetectorOptions = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()

        /**
         * Init FaceImageAnalyzer
         */
        val faceImageAnalyzer = FaceImageAnalyzer(
            opts = faceDetectorOptions,
            onUpdateAngle = QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenImageAnalyzerClosure1x2x1(
                viewModel,
                currentProcess,
                verticalGravityProcess,
                startTimestamp,
                emptyCoroutineScope
            )
        )

        /* 显示主界面 */
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // the ConstraintLayout runs its own content tracking around this content
            QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenInvokeInlinedConstraintLayoutClosure1x2x5(
                remember { mutableStateOf(Unit) },
                this,
                0,
                {},
                currentProcess,
                totalState,
                viewModel,
                verticalGravityProcess,
                isFaceEligible,
                isSightLineHorizontal,
                finishedVerticalDetected,
                lifecycleOwner,
                cameraProvider,
                faceImageAnalyzer,
                checkCount,
                mainViewModel,
                onDismissEvent
            )()
        }

        // Cancels and relaunches whenever the detected result changes; the remembered block stays
        // the same instance until the state holder or dismiss callback changes.
        LaunchedEffect(
            key1 = detectedResult.value,
            remember(detectedResult, onDismissEvent) {
                QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x2x1(detectedResult, onDismissEvent)
            }
        )
        // This block is recreated on each recomposition, but LaunchedEffect relaunches only when
        // the vertical-detection value changes, so the block launched for a key keeps running.
        LaunchedEffect(
            key1 = finishedVerticalDetected.value,
            QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x3(
                finishedVerticalDetected,
                emptyCoroutineScope,
                viewModel
            )
        )
        // Relaunches on each process change; the remembered block is rebuilt only if the state
        // holder, view model or permission callback changes.
        LaunchedEffect(
            key1 = currentProcess.value,
            remember(currentProcess, viewModel, requestCameraPermissionEvent) {
                QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x4x1(
                    currentProcess,
                    requestCameraPermissionEvent,
                    viewModel
                )
            }
        )
        // Keyed on the lifecycle owner, so its dispose step runs when the owner changes or this
        // composable leaves composition.
        DisposableEffect(
            lifecycleOwner,
            QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x5(lifecycleOwner, viewModel)
        )
    }
}
