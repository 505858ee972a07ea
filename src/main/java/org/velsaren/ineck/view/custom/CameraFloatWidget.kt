/*
 * Shows a fixed-size black floating box. The front camera's image analysis runs in it all the
 * time, a live preview appears below caller-drawn content only when requested, and an optional
 * control row sits on top. The camera use cases are built in a DisposableEffect keyed on provider,
 * owner, analyzer and the preview flag, and only that pair of use cases is unbound on dispose.
 * Toggling the preview therefore swaps one binding for another rather than stacking them.
 */
package org.velsaren.ineck.view.custom

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

/**
 * 首页的摄像头悬浮窗
 *
 * 前置摄像头的分析器一直绑定在 lifecycleOwner 上；isBootCameraPreview 时同时显示预览画面。
 * content 画在预览之上；isShowMask 时显示开关视频和关闭悬浮窗的按钮。
 */
@Composable
fun CameraFloatWidget(
    modifier: Modifier,
    cameraProvider: ProcessCameraProvider,
    lifecycleOwner: LifecycleOwner,
    analyzer: ImageAnalysis.Analyzer,
    isBootCameraPreview: Boolean,
    isShowMask: Boolean,
    onSwitchPreviewEvent: () -> Unit,
    onCloseEvent: () -> Unit,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // 每次打开预览用新的 PreviewView（旧的仍挂在已移除的 AndroidView 上）
    val previewView = remember(isBootCameraPreview) { PreviewView(context) }

    // A change of any key unbinds the previous analysis and preview and binds fresh ones.
    DisposableEffect(cameraProvider, lifecycleOwner, analyzer, isBootCameraPreview) {
        // KEEP_ONLY_LATEST drops frames the analyzer has not taken yet, so it always gets the
        // newest frame.
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // The analyzer is called on the main thread.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), analyzer)
        // A Preview is always built but bound only while previewing. Its surface goes to the
        // PreviewView remembered for the current flag.
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)

        if (isBootCameraPreview) {
            cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, imageAnalysis)
        } else {
            cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, imageAnalysis)
        }

        onDispose {
            // Unbinds only these two use cases, leaving any others bound on the provider
            // untouched.
            cameraProvider.unbind(preview, imageAnalysis)
        }
    }

    // 135 by 217.5 dp whether or not the preview is shown, so toggling the preview does not resize
    // the box.
    Box(
        modifier = modifier
            .size(width = 135.dp, height = 217.5.dp)
            .background(Color.Black)
    ) {
        // The preview's AndroidView exists only while previewing. Its factory returns the
        // remembered PreviewView that the preview use case draws into.
        if (isBootCameraPreview) {
            AndroidView(
                factory = { previewView },
                modifier = Modifier.fillMaxSize()
            )
        }

        // Drawn after the preview, so it sits above the preview and below the control row.
        content()

        if (isShowMask) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button's content depends on isBootCameraPreview. The click only calls
                // onSwitchPreviewEvent, and the caller must flip the flag that triggers rebinding.
                TextButton(
                    onClick = onSwitchPreviewEvent,
                    content = { CameraFloatWidgetCameraFloatWidgetClosure1x3x1x2(isBootCameraPreview)(this) }
                )
                // Calls onCloseEvent. Removing the widget lets onDispose unbind the camera.
                IconButton(
                    onClick = onCloseEvent,
                    content = ComposableSingletonsCameraFloatWidgetKt.lambda_1
                )
            }
        }
    }
}
