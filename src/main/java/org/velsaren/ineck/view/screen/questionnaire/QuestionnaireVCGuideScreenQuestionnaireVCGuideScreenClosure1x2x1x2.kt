/*
 * Composes the body of the VC guide dialog: a full-size column that animates its size changes and
 * stacks a tag header, the text content block, the camera block and a button group. The text block
 * and the camera block read the same shared State objects for detection progress, so they
 * recompose together when those values change. The caller owns the MutableIntState counter, so its
 * count survives recompositions here. The counter records how many times the whole detection
 * succeeded and chooses the header number. cameraProvider must already be non-null when this runs,
 * because it is asserted before it is handed to VCBlock.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import org.velsaren.ineck.ml.analyzer.FaceImageAnalyzer
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState

/**
 * QuestionnaireVCGuideScreen部分
 */
internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x2(
    private val totalState: State<Boolean>,
    private val viewModel: VCGuideViewModel,
    private val detectProcessState: State<VCGuideProcessState>,
    private val gravityMeasureProcess: State<Boolean>,
    private val isCapturedFace: State<Boolean>,
    private val isSightLineHorizontal: State<Boolean>,
    private val finishVerticalDetectedState: State<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraProvider: ProcessCameraProvider?,
    private val imageAnalyzer: FaceImageAnalyzer,
    private val checkDelegate: MutableIntState,
    private val mainViewModel: MainViewModel,
    private val onDismissEvent: (DetectedResult) -> Unit
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The LaunchedEffect below is keyed on totalState.value, so it restarts only when that
        // value changes and counts only a change to true. For example, the sequence
        // false→true→false→true→true raises the counter by 2. Header 2 is shown while the count is
        // 0, 1 or 2, and header 3 from the third success on.
        Box {
            // Column.Item - 内容卡片，VC引导部分
            Column (
                modifier = Modifier.fillMaxSize().animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 全程检测成功时累加检测次数
                LaunchedEffect(totalState.value) { if (totalState.value) checkDelegate.intValue++ }
                // 按检测成功次数不同，显示不同页面标题
                if (checkDelegate.intValue > 2) QuestionnaireTagHeader(
                    3
                ) else QuestionnaireTagHeader(
                    2
                )
                // 创建内容块
                TextContentBlock(
                    model = viewModel,
                    uiStatusCurrent = detectProcessState,
                    isFinishedGravityDetectedState = gravityMeasureProcess,
                    finishedFaceSearchInImageState = isCapturedFace,
                    gravityDetectedIsHorizontalState = isSightLineHorizontal,
                    finishVerticalDetectedState = finishVerticalDetectedState,
                    totalState = totalState
                )

                // 创建VC部分
                VCBlock(
                    model = viewModel,
                    uiStatusCurrent = detectProcessState,
                    gravityMeasureProcess = gravityMeasureProcess,
                    isCapturedFace = isCapturedFace,
                    isSightLineHorizontal = isSightLineHorizontal,
                    owner = lifecycleOwner,
                    provider = cameraProvider!!,
                    analyzer = imageAnalyzer
                )

                // A new dismiss callback is built on every recomposition from the current
                // mainViewModel and onDismissEvent.
                val dismissCallback = QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x2x1x1x1(
                    mainViewModel,
                    onDismissEvent,
                )

                // remember keyed on viewModel keeps the same callback instance across
                // recompositions until the view model instance changes.
                val restartCallback =
                    remember(viewModel) { QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x2x1x1x2x1(viewModel) }

                // The shared process state and both callbacks are passed by position, in the order
                // dismiss and then restart.
                ButtonGroupBlock(
                    detectProcessState,
                    dismissCallback,
                    restartCallback
                )
            }
        }
    }
}
