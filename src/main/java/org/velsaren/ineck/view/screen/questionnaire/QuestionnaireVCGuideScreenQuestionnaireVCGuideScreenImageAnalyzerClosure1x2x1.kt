/*
 * Mirrors each frame's head angles and face-detected flag into the view model, and runs the
 * stable-pose check for the detecting page. With a face on DetectingPage, it queues the X angle
 * with the current time. It resets the start timestamp whenever gravity measurement is off or the
 * head leaves the level range. It launches two coroutines once more than 5000 ms have passed and
 * verifyDiff(10F) holds on the queue. Without a face, every tracked value returns to its default.
 */
package org.velsaren.ineck.view.screen.questionnaire

import android.util.Log
import androidx.compose.runtime.State
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.AngleWithTimestamp
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState
import org.velsaren.ineck.viewmodel.dao.compareEnqueue
import org.velsaren.ineck.viewmodel.dao.getTimestampNow
import org.velsaren.ineck.viewmodel.dao.verifyDiff

internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenImageAnalyzerClosure1x2x1(
    private val viewModel: VCGuideViewModel,
    private val detectProcessState: State<VCGuideProcessState>,
    private val gravityMeasureProcess: State<Boolean>,
    private val startTimestampForEffectDetecting: State<Long>,
    private val coroutineScope: CoroutineScope
) : (Float, Float, Float, Boolean) -> Unit {
    override fun invoke(angleX: Float, angleY: Float, angleZ: Float, isEffect: Boolean) {
        Log.d("VC", "angleX: $angleX, angleY: $angleY, angleZ: $angleZ, isEffect: $isEffect")
        if (isEffect) {
            viewModel.isCapturedFace.value = true
            viewModel.headEulerAngleX.value = angleX
            viewModel.headEulerAngleY.value = angleY
            viewModel.headEulerAngleZ.value = angleZ
            if (detectProcessState.value == VCGuideProcessState.DetectingPage) {
                viewModel.angleWithTimestampQueueForDetecting.value.compareEnqueue(AngleWithTimestamp(angleX, getTimestampNow()))
                if (!gravityMeasureProcess.value) {
                    // While gravity measurement is off, the start time moves to now on every
                    // frame, so the 5000 ms window can never be exceeded.
                    viewModel.startTimestampForEffectDetecting.value = getTimestampNow()
                }
                // The pose has to stay stable for more than 5 seconds before detection completes
                if (getTimestampNow() - startTimestampForEffectDetecting.value > 5000 && viewModel.angleWithTimestampQueueForDetecting.value.verifyDiff(10F)) {
                    // Both coroutines get the same viewModel and run in coroutineScope. This
                    // method launches them again on every frame that still meets the condition.
                    coroutineScope.launch(block = QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenImageAnalyzerClosure1x2x1x6(viewModel))
                    coroutineScope.launch(block = QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenImageAnalyzerClosure1x2x1x7(viewModel))
                }
                // Level range: |X| < 15, |Y| < 15 and |Z| < 10. For example, X=12, Y=-3, Z=11
                // fails only because |Z| is 11.
                if (abs(viewModel.headEulerAngleX.value) < 15F && abs(viewModel.headEulerAngleY.value) < 15F && abs(viewModel.headEulerAngleZ.value) < 10F) {
                    viewModel.isSightLineHorizontal.value = true
                } else {
                    viewModel.isSightLineHorizontal.value = false
                    // Leaving the level range restarts the 5000 ms window from this frame.
                    viewModel.startTimestampForEffectDetecting.value = getTimestampNow()
                }
            }
        } else {
            viewModel.isCapturedFace.value = false
            viewModel.isSightLineHorizontal.value = false
            viewModel.headEulerAngleX.value = 0F
            viewModel.headEulerAngleY.value = 0F
            viewModel.headEulerAngleZ.value = 0F
            // Zero clears the start time while no face is seen.
            viewModel.startTimestampForEffectDetecting.value = 0
        }
    }
}
