/*
 * Builds the cervical-spine training screen: a page with a mute button in its header, a Scaffold
 * whose floating button and content come from closure factories, and a completion dialog.
 * VideoPlayer drives the shared top-level exoPlayer. A keyed effect prepares the player and seeks
 * according to mediaListType: with -1 it seeks within the current item, otherwise to media item
 * index viewModel.id. A listener stays attached for the player UI's lifetime, and a polling loop
 * copies the player position into viewModel.currentTime while playing. That position and
 * viewModel.totalDuration feed ProgressBarView's ring and BottomControls' slider, the skip buttons
 * move the player and viewModel.id together, and VideoList lists the sections and marks the one at
 * index id.
 */
package org.velsaren.ineck.view.screen.exercise

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds
import org.velsaren.ineck.R
import org.velsaren.ineck.activity
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.model.ExerciseResult
import org.velsaren.ineck.model.improvement.Section
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.toJson
import org.velsaren.ineck.util.formatTime
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.screen.MuteButton
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel
import org.velsaren.ineck.viewmodel.MainViewModel
import java.util.Locale

/**
 * Composes the whole screen around ImproveDetailViewModel. mediaListType and the playlist
 * visibility flag are read from it, and mainViewModel is only passed on to FinishedDialog.
 */
@SuppressLint("SourceLockedOrientationActivity", "CoroutineCreationDuringComposition")
@Composable
fun TrainingScreen(
    viewModel: ImproveDetailViewModel,
    mainViewModel: MainViewModel
) {
    // Runs on every composition and recomposition, not once, so it logs each time this function is
    // re-entered.
    LogUtil.i("TrainingScreen begin start: ${System.currentTimeMillis()}")
    // Keyed on the exoPlayer instance, so it runs on first composition and again only if a
    // different player object is read here. A mediaListType of -1 is passed through as -1; every
    // other value becomes 0.
    LaunchedEffect(exoPlayer) {
        LogUtil.e("load exoplayer mediates")
        if (viewModel.mediaListType.value.toInt() == -1) {
            viewModel.setExoplayerPlayerList(-1)
        } else {
            viewModel.setExoplayerPlayerList(0)
        }
    }

    // Collected as State so a change to the flag recomposes this screen. The State itself, not its
    // current value, is handed to the content closure.
    val isVisiblePlayList = viewModel.isVisiblePlayList.collectAsState()
    // Set on each composition. An unspecified orientation lets the activity rotate, and
    // VideoPlayer picks its landscape or portrait layout from the resulting configuration.
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    val systemUiController = rememberSystemUiController()
    systemUiController.isStatusBarVisible = true
    // The header's mute state is a MutableStateFlow remembered inside headerContent, so it starts
    // at false each time the header enters composition and survives only recompositions.
    // MuteButton reads it through collectAsState, and its click closure receives the flow together
    // with viewModel.
    BasePageView(
        title = stringResource(id = R.string.improve_cervical_spine),
        showBackIcon = true,
        headerContent = {
            val isMuteOpen = remember { MutableStateFlow(false) }
            val isMuted = isMuteOpen.collectAsState()
            MuteButton(
                modifier = Modifier
                    .padding(16.dp)
                    .size(30.dp)
                    .align(Alignment.TopEnd),
                isMuted,
                TrainingScreenTrainingScreenClosure2x1(isMuteOpen, viewModel)
            )
        }
    ) {
        // Both colours are transparent, so whatever BasePageView draws behind shows through. The
        // slot bodies come from closure factories: the floating button's gets viewModel, and the
        // content's also gets the playlist flag and the Scaffold padding.
        Scaffold(
            floatingActionButton = { TrainingScreenTrainingScreenClosure3x1(viewModel)() },
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            content = { TrainingScreenTrainingScreenClosure3x2(viewModel, isVisiblePlayList)(it) }
        )
        // Placed after the Scaffold inside the page content. It emits nothing unless
        // viewModel.finishedDialogVisible is true.
        FinishedDialog(viewModel, mainViewModel)
    }
}

/**
 * While finishedDialogVisible is true, reports the exercise and shows a completion dialog with two
 * tappable actions. Hiding the dialog removes this branch from composition, so showing it again
 * builds a new ExerciseResult and posts it again.
 */
@Composable
fun FinishedDialog(
    viewModel: ImproveDetailViewModel,
    mainViewModel: MainViewModel
) {
    if (viewModel.finishedDialogVisible) {
        // Rebuilt from the program detail on each recomposition of this branch. Only the instance
        // captured when the effect below starts is sent.
        val exerciseResult = ExerciseResult(
            viewModel.improveProgramDetail.materialId,
            0,
            "",
            100,
            viewModel.improveProgramDetail.duration.toLong()
        )
        // Keyed on Unit, so the post runs once per entry into the visible branch and not on
        // recomposition. NetWork.enqueueBody receives the request built by apiService and the
        // handler TrainingScreenFinishedDialogClosure.
        LaunchedEffect(Unit) {
            NetWork.enqueueBody(
                apiService.postImprovementProgramUserExerciseData(
                    exerciseResult
                ),
                TrainingScreenFinishedDialogClosure
            )
        }
        // Dismissing by tapping outside or pressing back clears the flag, which removes this whole
        // branch on the next composition.
        Dialog(onDismissRequest = {
            viewModel.finishedDialogVisible = false
        }) {
            Column(
                modifier = Modifier
                    .width(330.dp)
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(16.dp, 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only a currentLocale equal to Locale.CHINESE picks the Chinese text; every other
                // locale gets English. That constant has language zh with no country, and Locale
                // equality compares language, country and variant. The same test selects every
                // label in this file.
                Text(
                    text = if (currentLocale == Locale.CHINESE)
                        "改善练习做的很好，请继续保持哦"
                    else
                        "Perfect, please keep it up.",
                    modifier = Modifier,
                    style = TextStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.49.sp
                    )
                )
                // The 15dp spacers and the two dividers split the dialog into the message block
                // and two tappable rows.
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = if (currentLocale == Locale.CHINESE)
                        "恭喜您完成本次颈椎改善练习"
                    else
                        "Congratulations on completing this cervical spine improvement exercise.",
                    style = TextStyle(
                        color = Color(0xFF464646),
                        fontSize = 18.sp,
                        fontWeight = FontWeight(500),
                        letterSpacing = 0.63.sp,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.height(15.dp))
                Divider(modifier = Modifier.padding(horizontal = 10.dp))
                Spacer(modifier = Modifier.height(15.dp))
                // Its click handler is a shared closure value that captures nothing from this
                // call.
                Text(
                    text = if (currentLocale == Locale.CHINESE)
                        "再来一次"
                    else
                        "Training Again",
                    modifier = Modifier.clickable(
                        onClick = TrainingScreenFinishedDialogClosure3x1x1
                    ),
                    style = TextStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.56.sp
                    )
                )
                Spacer(modifier = Modifier.height(15.dp))
                Divider(modifier = Modifier.padding(horizontal = 10.dp))
                Spacer(modifier = Modifier.height(15.dp))
                // Unlike the action above, this handler is built on each composition from
                // mainViewModel.
                Text(
                    text = if (currentLocale == Locale.CHINESE)
                        "我的练习"
                    else
                        "My Practice",
                    modifier = Modifier.clickable(
                        onClick = TrainingScreenFinishedDialogClosure3x1x2(mainViewModel)
                    ),
                    style = TextStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.56.sp
                    )
                )
            }
        }
    }
}

/**
 * While isVisible is true, slides in a row holding a transparent left-half area and a dark sidebar
 * that lists the sections. The id parameter defaults to viewModel.id at call time and decides
 * which entry gets the marker icon.
 */
@Composable
fun VideoList(
    isVisible: Boolean,
    onclick: () -> Unit,
    viewModel: ImproveDetailViewModel,
    exoPlayer: ExoPlayer,
    id: Int = viewModel.id.value.toInt()
) {
    // Both values are read once per composition and captured by the click closures below.
    val data = viewModel.sectionData.value
    val videoStartList = viewModel.videoStartList.value
    // The enter and exit offsets come from the two closures, so the slide distance and direction
    // are decided there.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInHorizontally(
            initialOffsetX = TrainingScreenVideoListClosure
        ),
        exit = slideOutHorizontally(
            targetOffsetX = TrainingScreenVideoListClosure2
        )
    ) {
        // The row and the left half-width column each get their own click closure built from
        // onclick. The sidebar column itself has no click handler; only its section titles do.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable(onClick = TrainingScreenVideoListClosure3x1x1(onclick)),
            verticalAlignment = Alignment.Top
        ) {
            // Your content for the transparent click area
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .background(Color.Transparent)
                    .clickable(onClick = TrainingScreenVideoListClosure3x2x1x1(onclick)),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.fillMaxWidth())
            }
            // Your content for the side bar
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(Color(0x50000000))
                    .padding(10.dp, 0.dp, 0.dp, 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = if (currentLocale == Locale.CHINESE)
                        "课程阶段"
                    else
                        "lessons",
                    color = Color.White
                )
                Divider(
                    modifier = Modifier.padding(vertical = 2.dp)
                )
                // With no sections, the list falls back to a single entry showing the program
                // title, and that entry always carries the marker.
                if (data.sections.isNotEmpty()) {
                    // mediaListType -1 is the same mode in which VideoPlayer seeks only within the
                    // current item. Here each title's click closure also gets the section data and
                    // videoStartList, while the other branch passes only the player, the index and
                    // viewModel.
                    if (viewModel.mediaListType.value.toInt() == -1) {
                        LogUtil.e("play the one Video")
                        LogUtil.e("TimeStamp:${data.sections.toJson()}")
                        // Each section yields a title, an optional marker and a divider. The index
                        // given to the click closure is the section's position in data.sections.
                        data.sections.forEachIndexed { index: Int, section: Section ->
                            Text(
                                text = section.title,
                                color = Color.White, // Text color
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(0.dp, 10.dp, 0.dp, 0.dp)
                                    .clickable(
                                        onClick = TrainingScreenVideoListClosure3x2x3x1x1(
                                            data,
                                            index,
                                            exoPlayer,
                                            videoStartList,
                                            viewModel
                                        )
                                    )
                            )
                            // The marker follows the section whose list index equals id; for
                            // example, id 2 marks the third title. An id outside 0 until
                            // sections.size marks none.
                            if (index == id) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_vector),
                                    contentDescription = "vector",
                                    modifier = Modifier.size(12.dp)
                                )
                            }
                            Divider(
                                modifier = Modifier.padding(vertical = 2.dp)
                            )
                        }
                    } else {
                        LogUtil.e("play the Video List")
                        // In this mode, VideoPlayer's seekTo(index, position) uses viewModel.id as
                        // the media item index. The marker therefore matches the playing item only
                        // while viewModel.id equals the player's current item.
                        data.sections.forEachIndexed { index: Int, section: Section ->
                            Text(
                                text = section.title,
                                color = Color.White, // Text color
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(0.dp, 10.dp, 0.dp, 0.dp)
                                    .clickable(
                                        onClick = TrainingScreenVideoListClosure3x2x3x2x1(
                                            exoPlayer,
                                            index,
                                            viewModel
                                        )
                                    )
                            )
                            if (index == id) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_vector),
                                    contentDescription = "vector",
                                    modifier = Modifier.size(12.dp)
                                )
                            }
                            Divider(
                                modifier = Modifier.padding(vertical = 2.dp)
                            )
                        }
                    }
                } else {
                    Text(
                        text = viewModel.improveProgramDetail.title,
                        color = Color.White, // Text color
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp, 10.dp, 0.dp, 0.dp)
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_vector),
                        contentDescription = "vector",
                        modifier = Modifier.size(12.dp)
                    )
                    Divider(
                        modifier = Modifier.padding(vertical = 2.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws an 82dp ring whose arc shows stepTimeState as a share of targetTime. The elapsed whole
 * seconds sit above the centre and the trained label below it. Both the angle and the seconds
 * animate over 100ms, which smooths the steps between VideoPlayer's position updates, about 33ms
 * apart.
 */
@Composable
private fun ProgressBarView(
    stepTimeState: Long,
    targetTime: Long
) {
    // Maps the fraction of targetTime to degrees; for example, 30000 of 120000 ms gives 0.25 * 360
    // = 90 degrees. Multiplying by 1f first makes the division floating point, whereas 30000 /
    // 120000 on Longs alone would truncate to 0.
    val dstAngle = 1f * stepTimeState / targetTime * 360
    val angle = animateFloatAsState(
        targetValue = dstAngle, animationSpec = tween(100, 0), label = ""
    )
    // Elapsed seconds are rounded up: 30000 ms shows 30, 30001 ms shows 31, and 0 shows 0.
    val time = animateIntAsState(
        targetValue = kotlin.math.ceil(stepTimeState / 1000.0).toInt(),
        animationSpec = tween(100, 0),
        label = ""
    )
    // formatTime is an Int extension from util. Its output is measured so the text can be centred
    // on the canvas.
    val formatTime = time.value.formatTime()
    // rememberTextMeasurer keeps the measurer across recompositions, but measure runs on every
    // recomposition, so the layout always matches the current text.
    val timeTextLayoutResult = rememberTextMeasurer().measure(
        AnnotatedString(formatTime),
        TextStyle(
            Color(96, 98, 172),
            fontWeight = FontWeight.Bold
        )
    )

    // The label is read through localeResources rather than stringResource.
    val txt = localeResources.getString(R.string.trained)
    val trainedTextLayoutResult = rememberTextMeasurer().measure(
        AnnotatedString(txt), TextStyle(Color(178, 193, 209))
    )

    Canvas(modifier = Modifier.size(82.dp)) {
        // A radius of 41dp is half the 82dp canvas, so the ring's centre line touches the canvas
        // edges.
        val strokeWidth = 4.dp.toPx()
        val circleRadius = 41.dp.toPx()
        // The arc uses the same 4dp width as the background circle and has round caps. It starts
        // at -90 degrees (12 o'clock) and sweeps clockwise by the animated angle, so 90 degrees
        // ends at 3 o'clock.
        val strokeWidth2 = 4.dp.toPx()
        // Centre of canvas
        val centre = Offset(size.width / 2, size.height / 2)
        // Draw background circle
        drawCircle(
            color = Color(222, 228, 246),
            radius = circleRadius,
            center = centre,
            style = Stroke(width = strokeWidth)
        )
        // Draw progress arc
        drawArc(
            color = Color(46, 120, 249),
            startAngle = -90f,
            sweepAngle = angle.value,
            useCenter = false,
            topLeft = Offset(
                center.x - circleRadius,
                center.y - circleRadius
            ),
            size = Size(circleRadius * 2, circleRadius * 2),
            style = Stroke(
                width = strokeWidth2,
                cap = StrokeCap.Round
            )
        )
        // The time text's top is centre.y minus its height, so its bottom edge rests on the centre
        // line. The label below starts at the centre line, so the two stack around the middle.
        // Each is centred horizontally by subtracting half its width.
        drawText(
            timeTextLayoutResult,
            topLeft = Offset(
                centre.x - timeTextLayoutResult.size.width / 2,
                centre.y - timeTextLayoutResult.size.height
            )
        )
        drawText(
            trainedTextLayoutResult,
            topLeft = Offset(
                centre.x - trainedTextLayoutResult.size.width / 2,
                centre.y
            )
        )
    }
}

/**
 * Connects the shared exoPlayer to the UI. It seeds the playback position, listens to the player
 * and polls its position into the view model. It also lays out the video, the overlay controls and
 * the progress ring differently for landscape and portrait.
 */
@SuppressLint("UnsafeOptInUsageError", "CoroutineCreationDuringComposition")
@Composable
internal fun VideoPlayer(modifier: Modifier = Modifier, viewModel: ImproveDetailViewModel) {
    val context = LocalContext.current
    // Toggled by tapping the video. Controls are shown when it is true, and in landscape the ring
    // is shown only when it is false.
    var showControls by remember { mutableStateOf(false) }
    // Seeded with the player's state at first composition. The listener closure receives this
    // holder, and CenterControls reads its value to decide when to show the replay icon.
    val playbackState = remember { mutableIntStateOf(exoPlayer.playbackState) }
    // Keyed on the player instance. prepare and playWhenReady are set before the seek, so playback
    // starts from the chosen position once the player is ready.
    LaunchedEffect(exoPlayer) {
        LogUtil.e("change exoplayer,currentTime:${viewModel.currentTime}")
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        // A non-zero currentTime resumes from that position; zero restarts at 0. In mode -1 only
        // the position within the current item is set. Otherwise seekTo(index, position) also
        // selects media item viewModel.id; for example, id 2 with 15000 plays the third item from
        // 15 s.
        if (viewModel.currentTime != 0L) {
            if (viewModel.mediaListType.value.toInt() == -1) {
                exoPlayer.seekTo(viewModel.currentTime)
            } else {
                exoPlayer.seekTo(viewModel.id.value.toInt(), viewModel.currentTime)
            }
        } else {
            if (viewModel.mediaListType.value.toInt() == -1) {
                exoPlayer.seekTo(0L)
            } else {
                LogUtil.i("seek to id:${viewModel.id.value}")
                exoPlayer.seekTo(viewModel.id.value.toInt(), 0L)
            }
        }
    }

    // Keyed on Unit, so the listener is added once when VideoPlayer enters composition. The
    // block's last expression is the DisposableEffectResult built from the closure, which Compose
    // invokes when VideoPlayer leaves composition.
    DisposableEffect(Unit) {
        LogUtil.i("viewModel.currentTime:${viewModel.currentTime}")
        val listener = TrainingScreenVideoPlayerListenerClosure2x1(viewModel, playbackState)
        exoPlayer.addListener(listener)
        TrainingScreenVideoPlayerInvokeInlinedOnDisposeClosure2x1(listener)
    }
    // Update viewModel.currentTime if the player is playing
    if (viewModel.isPlaying) {
        // The loop lives only while isPlaying is true during composition. When it turns false,
        // this branch leaves composition and the coroutine is cancelled at its next delay; when it
        // turns true again, a fresh loop starts.
        LaunchedEffect(Unit) {
            while (true) {
                viewModel.currentTime = exoPlayer.currentPosition
                // One second divided by 30 is about 33.3ms, so currentTime is refreshed about 30
                // times a second. The ring and the slider read the refreshed value.
                delay(1.seconds / 30)
            }
        }
    }

    // Read from LocalConfiguration, so a rotation recomposes this function and swaps layouts. Each
    // layout has its own AndroidView, so a new PlayerView is created and attached to the same
    // exoPlayer.
    val orientation = LocalConfiguration.current.orientation
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Render the landscape UI (full-screen size)
        Box(
            modifier = modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The 90% bounds together with aspectRatio(16 / 9f) size the video box, and tapping it
            // toggles showControls.
            Box(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.9f)
                    .fillMaxHeight(0.9f)
                    .aspectRatio(16 / 9f)
                    .background(Color.White)
                    .clickable {
                        showControls = !showControls
                    },
                contentAlignment = Alignment.TopStart
            ) {
                AndroidView(
                    factory = {
                        PlayerView(context).apply {
                            // useController false hides PlayerView's built-in controls, so only
                            // PlayerControls below is shown. The factory runs once per AndroidView
                            // instance, so these settings are not reapplied on recomposition.
                            useController = false
                            player = exoPlayer
                            setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                            exoPlayer.playWhenReady = true
                            keepScreenOn = true // Keep the screen on during playback
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                )
                // Receives lambdas rather than values, so the state reads happen inside
                // PlayerControls and its children, and those reads decide what recomposes.
                PlayerControls(
                    modifier = modifier
                        .fillMaxHeight()
                        .clickable { showControls = !showControls },
                    isVisible = { showControls },
                    isPlaying = { viewModel.isPlaying },
                    onSkipPrevious = {
                        if (exoPlayer.hasPreviousMediaItem()) {
                            // viewModel.id moves only after the player confirms a previous item
                            // exists. This keeps id equal to the item index that seekTo and
                            // VideoList rely on.
                            exoPlayer.seekToPreviousMediaItem()
                            viewModel.id.update {
                                viewModel.id.value.toInt() - 1
                            }
                        }
                    },
                    onSkipClick = {
                        if (exoPlayer.hasNextMediaItem()) {
                            // Mirrors skip previous: guarded by hasNextMediaItem, after which id
                            // goes up by one, for example from item 1 to item 2.
                            exoPlayer.seekToNextMediaItem()
                            viewModel.id.update {
                                viewModel.id.value.toInt() + 1
                            }
                        }
                    },
                    onPauseToggle = TrainingScreenVideoPlayerClosure4x2x7,
                    totalDuration = { viewModel.totalDuration },
                    currentTime = { viewModel.currentTime },
                    bufferedPercentage = { viewModel.bufferedPercentage },
                    playbackState = { playbackState.intValue },
                    onSeekChanged = TrainingScreenVideoPlayerClosure4x2x12
                )
            }
            // A 100dp box anchored at the bottom-start corner holds the ring. The ring is composed
            // only while the controls are hidden.
            Box(modifier = Modifier
                .size(100.dp)
                .padding(70.dp, 0.dp, 0.dp, 25.dp)
                .background(Color.Transparent)
                .align(Alignment.BottomStart)
            ) {
                if (!showControls) {
                    ProgressBarView(stepTimeState = viewModel.currentTime, targetTime = viewModel.totalDuration)
                }
            }
        }
    } else {
        // Render the portrait UI
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // In portrait the ring is always shown, in a white band 20% of the column's height
            // above the video.
            Column(
                modifier = Modifier
                    .fillMaxHeight(0.2f)
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                ProgressBarView(stepTimeState = viewModel.currentTime, targetTime = viewModel.totalDuration)
            }
            Box(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(10.dp))
                    .fillMaxWidth(0.9f)
                    .aspectRatio(16 / 9f)
                    .clickable {
                        showControls = !showControls
                    },
                contentAlignment = Alignment.TopStart
            ) {
                AndroidView(
                    factory = {
                        PlayerView(context).apply {
                            useController = false
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                            player = exoPlayer
                            setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                            exoPlayer.playWhenReady = true
                            keepScreenOn = true // Keep the screen on during playback
                        }
                    }
                )
                // Wired the same way as the landscape controls, with their own closure values for
                // the pause toggle and seek handlers.
                PlayerControls(
                    modifier = modifier
                        .fillMaxHeight()
                        .clickable { showControls = !showControls },
                    isVisible = { showControls },
                    isPlaying = { viewModel.isPlaying },
                    onSkipPrevious = {
                        if (exoPlayer.hasPreviousMediaItem()) {
                            exoPlayer.seekToPreviousMediaItem()
                            viewModel.id.update {
                                viewModel.id.value.toInt() - 1
                            }
                        }
                    },
                    onSkipClick = {
                        if (exoPlayer.hasNextMediaItem()) {
                            exoPlayer.seekToNextMediaItem()
                            viewModel.id.update {
                                viewModel.id.value.toInt() + 1
                            }
                        }
                    },
                    onPauseToggle = TrainingScreenVideoPlayerClosure5x3x7,
                    totalDuration = { viewModel.totalDuration },
                    currentTime = { viewModel.currentTime },
                    bufferedPercentage = { viewModel.bufferedPercentage },
                    playbackState = { playbackState.intValue },
                    onSeekChanged = TrainingScreenVideoPlayerClosure5x3x12
                )
            }
        }
    }
}

/**
 * Overlays CenterControls in the middle and BottomControls at the bottom, fading both in and out
 * with isVisible. The bottom bar also slides vertically by the closures' offsets through
 * animateEnterExit, which is available only inside this AnimatedVisibility scope.
 */
@Composable
private fun PlayerControls(
    modifier: Modifier = Modifier,
    isVisible: () -> Boolean,
    isPlaying: () -> Boolean,
    onSkipPrevious: () -> Unit,
    onSkipClick: () -> Unit,
    onPauseToggle: () -> Unit,
    totalDuration: () -> Long,
    currentTime: () -> Long,
    bufferedPercentage: () -> Int,
    playbackState: () -> Int,
    onSeekChanged: (timeMs: Float) -> Unit
) {
    // Keyed on the current value, so it is recomputed whenever isVisible() changes. Calling the
    // lambda here is what ties this composable to the state behind it.
    val visible = remember(isVisible()) { isVisible() }
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            CenterControls(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(),
                isPlaying = isPlaying,
                playbackState = playbackState,
                onSkipPrevious = onSkipPrevious,
                onPauseToggle = onPauseToggle,
                onSkipClick = onSkipClick
            )
            BottomControls(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideInVertically(initialOffsetY = TrainingScreenPlayerControlsClosure1x1x1),
                        exit = slideOutVertically(targetOffsetY = TrainingScreenPlayerControlsClosure1x1x2)),
                totalDuration = totalDuration,
                currentTime = currentTime,
                bufferedPercentage = bufferedPercentage,
                onSeekChanged = onSeekChanged
            )
        }
    }
}

@Composable
private fun CenterControls(
    modifier: Modifier = Modifier,
    isPlaying: () -> Boolean,
    playbackState: () -> Int,
    onSkipPrevious: () -> Unit,
    onPauseToggle: () -> Unit,
    onSkipClick: () -> Unit
) {
    // Uses the same keyed-remember pattern as PlayerControls, so both values follow their lambdas
    // on every recomposition.
    val isVideoPlaying = remember(isPlaying()) { isPlaying() }
    val playerState = remember(playbackState()) { playbackState() }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(onClick = onSkipPrevious, modifier = Modifier.size(40.dp)) {
            Image(
                painter = painterResource(R.drawable.ic_skip_previous),
                contentDescription = "Skip Previous",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        IconButton(onClick = onPauseToggle, modifier = Modifier.size(40.dp)) {
            Image(
                painter = when {
                    // Order matters: a playing player always shows pause. Only a non-playing
                    // player in STATE_ENDED shows replay, and every other case, such as idle or
                    // paused while ready, shows play.
                    isVideoPlaying -> painterResource(R.drawable.ic_pause)
                    playerState == Player.STATE_ENDED -> painterResource(R.drawable.ic_replay)
                    else -> painterResource(R.drawable.ic_play)
                },
                contentDescription = "Play/Pause",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        IconButton(onClick = onSkipClick, modifier = Modifier.size(40.dp)) {
            Image(
                painter = painterResource(R.drawable.ic_skip_next),
                contentDescription = "Skip Next",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Shows a full-width slider whose position is the current time and whose range runs from 0 to the
 * total duration, both in the milliseconds that VideoPlayer passes. Slider moves are forwarded as
 * raw floats to onSeekChanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomControls(
    modifier: Modifier = Modifier,
    totalDuration: () -> Long,
    currentTime: () -> Long,
    bufferedPercentage: () -> Int,
    onSeekChanged: (timeMs: Float) -> Unit
) {
    // Keyed on the values, so each new currentTime from the polling loop re-keys the value and the
    // slider follows the player. For example, 45000 of 180000 places the thumb a quarter of the
    // way along.
    val totalDuration_ = remember(totalDuration()) { totalDuration() }
    val currentTime_ = remember(currentTime()) { currentTime() }
    val bufferedPercentage_ = remember(bufferedPercentage()) { bufferedPercentage() }
    // The 32dp bottom padding lifts the slider off the lower edge of the overlay.
    Column(
        modifier = modifier.padding(0.dp, 0.dp, 0.dp, 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart){
            // The thumb moves during a drag only if onSeekChanged leads to a new currentTime,
            // because the slider's value always comes from currentTime_.
            Slider(
                value = currentTime_.toFloat(),
                onValueChange = onSeekChanged,
                modifier = Modifier.fillMaxWidth(),
                valueRange = 0f..(totalDuration_ .toFloat())
            )
        }
    }
}
