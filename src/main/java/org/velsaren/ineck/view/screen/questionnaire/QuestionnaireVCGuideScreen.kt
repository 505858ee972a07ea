/*
 * Builds the vertical-calibration guide dialog in Jetpack Compose. Its camera block, status text
 * and button row switch on the VCGuideViewModel's current VCGuideProcessState. The model's flows
 * arrive here as Compose State values, and the text blocks read them to pick a message and a
 * color. VCBlock writes back into those flows: it emits finished flags 3.5 s after the
 * gravity-measure flag turns true and clears them when the flag turns false. VCBlock also binds
 * the front camera through CameraX and feeds its frames to the given FaceImageAnalyzer.
 * TextContentForPreviousDetectPage runs a per-second countdown, and when its content comes back
 * with the count at zero it resets the shared flags and moves the model back to DetectingPage.
 */
package org.velsaren.ineck.view.screen.questionnaire

import android.content.Context
import android.os.AsyncTask
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.ml.analyzer.FaceImageAnalyzer
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHDialog
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState
import java.util.Locale

/**
 * The dialog is composed only while visible is true, and AnimatedVisibility animates it in and out
 * instead of swapping it instantly.
 */
@Composable
fun QuestionnaireVCGuideScreen(
    visible: Boolean,
    viewModel: VCGuideViewModel,
    mainViewModel: MainViewModel,
    context: Context = LocalContext.current,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onDismissEvent: (DetectedResult) -> Unit,
    requestCameraPermissionEvent: () -> Unit
) = AnimatedVisibility(visible = visible) {
    // The lambda is remembered per onDismissEvent, so AIHDialog gets the same instance across
    // recompositions; every dismiss request from the dialog is reported as DetectedResult.CLOSE.
    val dismissOnOutsideClick = remember(onDismissEvent) { { onDismissEvent(DetectedResult.CLOSE) } }
    AIHDialog(onDismissRequest = dismissOnOutsideClick) {
        // QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2 returns a composable
        // lambda that the trailing () invokes at once, so the dialog body is whatever that lambda
        // composes with these arguments.
        QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2(viewModel, context,  onDismissEvent, requestCameraPermissionEvent, lifecycleOwner, mainViewModel)()
    }
}

/**
 * Picks the status text for the current process state inside a box 80% of the parent's width. Any
 * other state composes nothing here. Each branch also wraps its content in its own
 * AnimatedVisibility checked against the same state.
 */
@Composable
internal fun TextContentBlock(
    model: VCGuideViewModel,
    uiStatusCurrent: State<VCGuideProcessState>,
    isFinishedGravityDetectedState: State<Boolean>,
    finishedFaceSearchInImageState: State<Boolean>,
    gravityDetectedIsHorizontalState: State<Boolean>,
    finishVerticalDetectedState: State<Boolean>,
    totalState: State<Boolean>
) = Box(modifier = Modifier.fillMaxWidth(0.8f), contentAlignment = Alignment.Center) {
    when (uiStatusCurrent.value) {
        VCGuideProcessState.DetectingPage -> TextContentForDetectingPage(model, uiStatusCurrent, isFinishedGravityDetectedState,
            finishedFaceSearchInImageState, gravityDetectedIsHorizontalState, totalState)
        // finishVerticalDetectedState picks the message shown after the countdown, and
        // isFinishedGravityDetectedState only tints the success text.
        VCGuideProcessState.PreviousDetectPage ->TextContentForPreviousDetectPage(model, uiStatusCurrent, finishVerticalDetectedState, isFinishedGravityDetectedState)
        VCGuideProcessState.PreviousGuidePage -> TextContentForPreviousGuidePage(uiStatusCurrent)
        else -> {}
    }
}

/**
 * Both slide offsets are three times the content's width: the content enters from the left and
 * leaves to the right.
 */
@Composable
@OptIn(ExperimentalAnimationApi::class)
private fun TextContentForPreviousGuidePage(uiStatusCurrent: State<VCGuideProcessState>) = AnimatedVisibility(visible = uiStatusCurrent.value is VCGuideProcessState.PreviousGuidePage,
    enter = slideInHorizontally(initialOffsetX = { -3 * it }),
    exit = slideOutHorizontally(targetOffsetX = { 3 * it }),
    content = {
        Text("", modifier = Modifier.fillMaxWidth(0.8f))
    })

/**
 * Shows a hold-the-phone prompt for transitionCountdown seconds, then the calibration result. The
 * count is held outside AnimatedVisibility, so it keeps its value while the animated content
 * leaves and re-enters.
 */
@Composable
@OptIn(ExperimentalAnimationApi::class)
private fun TextContentForPreviousDetectPage(model: VCGuideViewModel, uiStatusCurrent: State<VCGuideProcessState>, finishVerticalDetectedState: State<Boolean>, isFinishedGravityDetectedState: State<Boolean>, transitionCountdown: Int = 2, owner: LifecycleOwner = LocalLifecycleOwner.current) {
    // The scope belongs to this function's composition, not to the animated content; onDispose
    // below cancels the whole scope, which also ends the countdown loop.
    val scope = rememberCoroutineScope()
    // Starts at transitionCountdown (2 by default). While it is non-zero the prompt shows, and at
    // 0 the Crossfade result view takes over.
    val countDownNum = remember {
        mutableIntStateOf(transitionCountdown)
    }
    AnimatedVisibility(visible = (uiStatusCurrent.value is VCGuideProcessState.PreviousDetectPage),
        enter = slideInHorizontally(initialOffsetX = { -3 * it }),
        exit = slideOutHorizontally(targetOffsetX = { 3 * it })) {
        // Loads the same raw Lottie file as TextContentForDetectingPage; composition.value stays
        // null until loading finishes.
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.vertical_calibration_finish_animation))
        Box(modifier = Modifier
            .height(180.dp)
            .background(Color.Transparent),
            contentAlignment = Alignment.TopStart,) {
            // Any non-zero count keeps the prompt on screen, including a count left behind when
            // the loop returned early.
            if (countDownNum.intValue != 0) {
                Text(
                    text = stringResource(R.string.hold_phone_in_front_of_face),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(color = 0xFF333333),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.W400
                    ))
            } else {
                // Fades only when finishVerticalDetectedState flips, for example from false to
                // true when VCBlock emits it 3.5 s after gravity measuring starts.
                Crossfade(
                    targetState = finishVerticalDetectedState.value,
                    modifier = Modifier.align(Alignment.Center),
                    label = "") { videoFinish ->
                    when (videoFinish) {
                        true -> {
                            // The success text uses 0xFF26798B once gravity detection has finished
                            // and 0xFF767676 before that; letter spacing is smaller for the
                            // Chinese locale.
                            Text(
                                text = stringResource(R.string.device_calibration_success), textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                style = TextStyle(
                                    color =
                                    if (isFinishedGravityDetectedState.value)
                                        Color(color = 0xFF26798B)
                                    else
                                        Color(color = 0xFF767676),
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight(400),
                                    letterSpacing = if (currentLocale == Locale.CHINESE)
                                        (0.1176).sp
                                    else
                                        (0.2646).sp
                                ))
                            // Loops the finish animation forever at double speed, drawn over the
                            // text in the same 180 dp box.
                            LottieAnimation(
                                composition = composition.value,
                                modifier = Modifier.fillMaxSize(),
                                alignment = Alignment.Center,
                                isPlaying = true,
                                iterations =LottieConstants.IterateForever,
                                speed = 2f
                            )
                        }
                        false -> {
                            // Shown while vertical detection is unfinished, in a fixed color
                            // whatever the gravity flag says.
                            Text(
                                text = stringResource(R.string.please_remain_still_to_complete_the_phone_calibration),
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                style = TextStyle(
                                    color = Color(color = 0xFF26798B),
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight(400))
                            )
                        }
                    }
                }
            }
        }
        // Keyed on owner, so the effect runs when the animated content enters composition or the
        // owner changes, not on every recomposition. With a transitionCountdown of 0, the reset
        // branch runs on the first entry, and the model goes straight to DetectingPage.
        DisposableEffect(owner) {
            // Once the countdown has run out, start the detection over from a clean state
            if (countDownNum.intValue == 0) {
                // The count is restored first, so the next visit opens on the prompt. The flags
                // are cleared before the state changes, so the detecting page starts without
                // results from the last round.
                countDownNum.intValue = transitionCountdown
                model.finishedGravityDetectedState.update { false }
                model.isCapturedFace.update { false }
                model.finishedParseDataAfterFaceInImage.update { false }
                model.finishedVerticalDetectedState.update { false }
                // Leaving PreviousDetectPage slides this page out, and TextContentBlock switches
                // to the detecting text.
                model.currentVCGuideProcessState.update {
                    VCGuideProcessState.DetectingPage
                }
                model.isSightLineHorizontal.update { false }
                model.finishedGuideToDetectErrorState.update { false }
                model.finishedVideoPlayState.update { false }
            }
            // Count down once per second while this page is shown
            scope.launch handler@{
                // Trace with the default of 2: wait 1 s, the count drops to 1 and the loop
                // repeats; wait 1 s, the count drops to 0 and the loop stops, so the result view
                // appears after about 2 s. The decrement sits in the loop condition, so an early
                // return leaves the count unchanged.
                do {
                    // The page check runs before each 1 s wait, so after the state changes the
                    // loop ends at its next check, within about a second.
                    if (VCGuideProcessState.PreviousDetectPage == model.currentVCGuideProcessState.value) {
                        delay(1000)
                    } else return@handler
                } while (--countDownNum.intValue > 0)
            }
            onDispose {
                scope.cancel()
            }
        }
    }
}

/**
 * Shows status text while detecting, chosen from the gravity, horizontal-sight and face flags, and
 * calls resetCircularProgressBar on the model when this content leaves composition.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun TextContentForDetectingPage(model: VCGuideViewModel, uiStatusCurrent: State<VCGuideProcessState>, isFinishedGravityDetectedState: State<Boolean>, finishedFaceSearchInImageState: State<Boolean>, gravityDetectedIsHorizontalState: State<Boolean>, totalState: State<Boolean>, owner: LifecycleOwner = LocalLifecycleOwner.current) {
    // Remembered outside the animated content, so the composition is not reloaded each time that
    // content re-enters.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.vertical_calibration_finish_animation))
    val transitionEnter = slideInHorizontally(initialOffsetX = { -3 * it })
    val transitionExit = slideOutHorizontally(targetOffsetX = { 3 * it })
    AnimatedVisibility(visible = (uiStatusCurrent.value is VCGuideProcessState.DetectingPage),
        enter = transitionEnter,
        exit = transitionExit) {
        // animateContentSize smooths size changes as messages of different length, or the Lottie
        // view, swap in.
        Box(modifier = Modifier
            .height(180.dp)
            .background(Color.Transparent)
            .animateContentSize(), contentAlignment = Alignment.Center) {
            // Crossfade keys only on totalState, so only a change of total fades. Changes in the
            // other flags swap the text without a fade.
            Crossfade(targetState = totalState.value, label = "") { total ->
                when (isFinishedGravityDetectedState.value) {
                    // Message choice, case by case: gravity unfinished gives the eye-level prompt;
                    // gravity finished but not horizontal gives the same prompt; horizontal with a
                    // face found gives the success text and animation; horizontal without a face
                    // gives keep-still.
                    true -> {
                        if (!gravityDetectedIsHorizontalState.value) {
                            Text(
                                text = stringResource(R.string.adjust_phone_to_eyes_level),
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = Color(color = 0xFF26798B),
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight(400),
                                    letterSpacing = if (currentLocale == Locale.CHINESE)
                                        (0.1176).sp
                                    else
                                        (0.2646).sp
                                ))
                        } else {
                            when (finishedFaceSearchInImageState.value) {
                                true -> {
                                    // The same success message uses 0xFF26798B when total is true
                                    // and 0xFFE82C38 when it is false.
                                    Text(
                                        text = stringResource(R.string.detect_guide_success),
                                        textAlign = TextAlign.Center,
                                        style = TextStyle(
                                            color =
                                            if (total)
                                                Color(color = 0xFF26798B)
                                            else
                                                Color(color = 0xFFE82C38),
                                            fontSize = 22.sp,
                                            fontWeight = FontWeight(400),
                                            letterSpacing = if (currentLocale == Locale.CHINESE)
                                                (0.1176).sp
                                            else
                                                (0.2646).sp
                                        ))
                                    // The same looping, double-speed animation as the
                                    // previous-detect success view, drawn over the text.
                                    LottieAnimation(
                                        composition = composition.value,
                                        modifier = Modifier.fillMaxSize(),
                                        alignment = Alignment.Center,
                                        isPlaying = true,
                                        iterations = LottieConstants.IterateForever,
                                        speed = 2f
                                    )
                                }
                                false -> {
                                    Text(
                                        text = stringResource(R.string.please_keep_still),
                                        textAlign = TextAlign.Center,
                                        style = TextStyle(
                                            color = Color(color = 0xFF26798B),
                                            fontSize = 22.sp,
                                            fontWeight = FontWeight(400)
                                        ))
                                }
                            }
                        }
                    }
                    false -> {
                        Text(
                            text = stringResource(R.string.adjust_phone_to_eyes_level),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = Color(color = 0xFF26798B),
                                fontSize = 22.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = if (currentLocale == Locale.CHINESE) (0.1176).sp else (0.2646).sp
                            ))
                    }
                }
            }
        }
        // Registers the effect returned by
        // QuestionnaireVCGuideScreenTextContentForDetectingPageClosure3x2. Because it is keyed on
        // owner, it restarts only when the owner changes or the content re-enters.
        DisposableEffect(owner, QuestionnaireVCGuideScreenTextContentForDetectingPageClosure3x2(owner, model))
        // Its onDispose runs whenever this content leaves composition or the owner changes, so the
        // model's progress bar is reset each time the detecting page goes away.
        DisposableEffect(owner) {
            onDispose {
                model.resetCircularProgressBar()
            }
        }
    }
}

/**
 * Draws the 220 dp detection area. The guide page shows a Lottie card; every other state shows a
 * tinted frame, a progress ring and a circular front-camera preview whose frames go to the
 * analyzer.
 */
@Composable
internal fun VCBlock(model: VCGuideViewModel, uiStatusCurrent: State<VCGuideProcessState>, gravityMeasureProcess: State<Boolean>, isCapturedFace: State<Boolean>, isSightLineHorizontal: State<Boolean>, owner: LifecycleOwner, provider: ProcessCameraProvider, analyzer: FaceImageAnalyzer) {
    // Checked case by case, the color is 0xFFFC7349 on DetectingPage while any of gravity
    // measuring, face capture or a horizontal sight line is false. It is 0xFFDDE4F1 once all three
    // are true, or on any other page. Changes between the two animate.
    val iconColor: Color by animateColorAsState(
        if (uiStatusCurrent.value == VCGuideProcessState.DetectingPage &&
            (!gravityMeasureProcess.value || !isCapturedFace.value || !isSightLineHorizontal.value ||
                    (uiStatusCurrent.value !is VCGuideProcessState.DetectingPage))
        )
            Color(0xFFFC7349)
        else
            Color(0xFFDDE4F1), label = ""
    )
    Box(modifier = Modifier
        .size(220.dp)
        .background(Color.Transparent),
        contentAlignment = Alignment.TopStart) {
        when (uiStatusCurrent.value) {
            is VCGuideProcessState.PreviousGuidePage -> {
                // AnimContent gets the raw guide animation and a rounded 0xFFD6F0FF background;
                // this branch creates no camera view.
                Surface(modifier = Modifier.fillMaxSize().align(Alignment.Center),
                    shape = RoundedCornerShape(8.dp),
                    content = {
                        AnimContent(R.raw.lottie_normal_breath_window_text, Modifier.fillMaxWidth().background(Color(0xFFD6F0FF), shape = RoundedCornerShape(8.dp)))
                    })
            }
            else -> {
                // Remembered for each entry into this branch, so the ring starts at 0 each time;
                // the LaunchedEffect below drives it toward 1.
                val progress = remember { Animatable(0f) }
                Icon(
                    painter = painterResource(id = R.drawable.img_vc_detect_block),
                    contentDescription = if (currentLocale == Locale.CHINESE) "检测框" else "Detection frame",
                    modifier = Modifier.fillMaxSize().align(Alignment.Center),
                    tint = iconColor
                )
                // The 196 dp ring is larger than the 180 dp preview drawn over it, so only its
                // outer band stays visible around the camera circle.
                CircularProgressIndicator(
                    progress = progress.value,
                    modifier = Modifier
                        .size(196.dp)
                        .clip(CircleShape)
                        .background(Color(0x80CCCCCC))
                        .align(Alignment.Center),
                    color = iconColor,
                    strokeWidth = 10.dp
                )
                // The AndroidView factory runs only when the view is created, so the camera is
                // bound once per entry into this branch, not on every recomposition. All three use
                // cases ask for 4:3, the preview fills and center-crops the circle, and analysis
                // runs on AsyncTask.THREAD_POOL_EXECUTOR instead of the main thread. Binding to
                // owner lets CameraX start and stop the front camera with that lifecycle.
                Surface(
                    modifier = Modifier
                        .size(180.dp)
                        .align(Alignment.Center),
                    shape = CircleShape,
                    content = {
                        AndroidView(
                            modifier = Modifier.fillMaxSize(),
                            factory = { context ->
                                val viewfinder = PreviewView(context)
                                viewfinder.scaleType = PreviewView.ScaleType.FILL_CENTER
                                val preview = Preview.Builder().apply { setTargetAspectRatio(AspectRatio.RATIO_4_3) }.build()
                                preview.setSurfaceProvider(viewfinder.surfaceProvider)
                                val imageCapture =
                                    ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).apply { setTargetAspectRatio(AspectRatio.RATIO_4_3) }.build()

                                val imageAnalyzer = ImageAnalysis.Builder().apply { setTargetAspectRatio(AspectRatio.RATIO_4_3) }.build()
                                imageAnalyzer.setAnalyzer(AsyncTask.THREAD_POOL_EXECUTOR, analyzer)

                                provider.bindToLifecycle(
                                    owner,
                                    CameraSelector.DEFAULT_FRONT_CAMERA,
                                    preview,
                                    imageCapture,
                                    imageAnalyzer
                                )
                                viewfinder
                            }
                        )
                    }
                )
                // Keyed on the gravity flag's value, so each flip cancels the previous run,
                // dropping a pending 3.5 s emission and stopping the ring animation partway.
                LaunchedEffect(gravityMeasureProcess.value) {
                    if (!gravityMeasureProcess.value) {
                        // cancel() cancels this effect's own coroutine scope.
                        // finishedVerticalDetectedState is then cleared through update, which does
                        // not suspend.
                        cancel()
                        launch(Dispatchers.Main) { progress.snapTo(0f) }
                        model.finishedVerticalDetectedState.update { false }
                    } else {
                        // The two launches run side by side: the flags are emitted at 3.5 s while
                        // the ring is still animating toward full at 5 s, so the result text can
                        // change before the ring completes.
                        launch(Dispatchers.IO) {
                            delay(3500)
                            // Both flags are set only if the gravity flag stays true for the whole
                            // 3.5 s; otherwise the restart above cancels this job first.
                            model.finishedVerticalDetectedState.emit(true)
                            model.finishedParseDataAfterFaceInImage.emit(true)
                        }
                        // animateTo starts from the ring's current value; from 0 it reaches full
                        // after 5 s, and tween's default easing makes the fill non-linear.
                        launch(Dispatchers.Main) { progress.animateTo(
                            targetValue = 1f,
                            animationSpec = tween(durationMillis = 5000)
                        ) }
                    }
                }
            }
        }
    }
}

/**
 * The guide page gets an ignore button and a next button. Every other state gets an 80 dp spacer,
 * so the area below the camera block keeps its height.
 */
@Composable
internal fun ButtonGroupBlock(uiStatusCurrent: State<VCGuideProcessState>, onDismissRequest: () -> Unit, requestFromApplyCamera: () -> Unit) = when (uiStatusCurrent.value) {
    is VCGuideProcessState.PreviousGuidePage -> {
        // A guideline at 40% of the inner width splits the row. For 300 dp inside the 34 dp
        // padding it sits at 120 dp, and the next button runs from 128 dp to 300 dp. Both buttons
        // use fillToConstraints, so their width comes from these links, not their text.
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 34.dp), content = {
            val (ignoreBtn, startBtn) = createRefs()
            val guide40WidthState = createGuidelineFromStart(0.4f)
            val cornerBtn = RoundedCornerShape(4.dp)
            val ignoreBtnConstraint = remember<ConstrainScope.() -> Unit>(guide40WidthState) {
                {
                    // Remembered per guideline, so the constraint lambda is not rebuilt on every
                    // recomposition.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // The ignore button ends at the guideline with a -8 dp margin, the counterpart
                    // of the next button's +8 dp start margin.
                    end.linkTo(guide40WidthState, (-8).dp)
                    width = Dimension.fillToConstraints
                }
            }
            AIHOutlinedButton(
                text = stringResource(R.string.ignore),
                onClick = onDismissRequest,
                modifier = Modifier
                    .height(34.dp)
                    .constrainAs(ignoreBtn, ignoreBtnConstraint),
                backgroundColor = Color(0xFFEFEFEF),
                fontColor = Color(0xFFCCCCCC),
                shape = cornerBtn
            )
            val startBtnConstraint = remember<ConstrainScope.() -> Unit>(guide40WidthState) {
                {
                    top.linkTo(parent.top)
                    // The next button starts 8 dp after the guideline and stretches to the
                    // parent's end; tapping it calls requestFromApplyCamera, while the ignore
                    // button calls onDismissRequest.
                    start.linkTo(guide40WidthState, margin = 8.dp)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
            }
            AIHButton(
                text = stringResource(R.string.i_know_and_go_next),
                onClick = requestFromApplyCamera,
                modifier = Modifier
                    .height(34.dp)
                    .constrainAs(startBtn, startBtnConstraint),
                shape = RoundedCornerShape(4.dp)
            )
        })
    }
    else -> {
        // Full width and 80 dp tall, with no content.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(80.dp))
    }
}
