/*
 * Shows a neck detection video through the shared exoPlayer, with one button below it. On first
 * composition a view model is created and asked to set up the player. A listener built from that
 * view model and a playback state holder stays attached while the screen is composed. On leaving,
 * the player is stopped and the listener is removed. The button reads done when the view model's
 * finishedDialogVisible is true and cancel otherwise, and each has its own click handler.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import org.velsaren.ineck.R
import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

@Composable
fun QuestionnaireNeckDetectionScreen() {
    val mContext = LocalContext.current
    // Seeded from the player's state at first composition; remember keeps the same holder across
    // recompositions, so the listener created below updates the value this screen reads.
    val currentPlaybackState = remember {
        mutableIntStateOf(
            exoPlayer.playbackState
        )
    }

    // remember keeps one instance for as long as this composable stays composed; it is not owned
    // by a ViewModelStore, so leaving the screen drops it.
    val model = remember { ImproveDetailViewModel() }

    // A Unit key runs this once per entry into composition, before any later recomposition could
    // repeat it.
    LaunchedEffect(Unit) {
        model.setSimpleExoplayerPlayer()
    }

    // With a Unit key the listener is added once and paired with a single removal, so the shared
    // player does not keep calling a listener bound to a screen that has gone.
    DisposableEffect(Unit) {
        val playbackStateListener = QuestionnaireNeckDetectionScreenQuestionnaireNeckDetectionScreenListenerClosure2x1(model, currentPlaybackState)
        exoPlayer.addListener(playbackStateListener)
        // Stopping before removal halts the shared player when the screen leaves, rather than
        // letting the video keep running with no view attached.
        onDispose {
            LogUtil.i("onDispose")
            exoPlayer.stop()
            exoPlayer.removeListener(playbackStateListener)
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        //视频播放
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            Alignment.TopStart
        ) {
            // The factory runs only when the view is first created, and there is no update block,
            // so these settings are applied once.
            AndroidView(factory = {
                PlayerView(mContext).apply {
                    // Without controls the user cannot pause or seek; FIT scales the video to sit
                    // wholly inside the 16:9 box.
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    player = exoPlayer
                    setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                    // Playback starts as soon as the player is ready once this view exists, with
                    // no user action.
                    exoPlayer.playWhenReady = true
                    // Keeps the display awake for as long as this view is attached.
                    keepScreenOn = true
                }
            })
        }

        Column(
            modifier = Modifier
                .padding(top = 50.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom
        ) {
            //是否展示完成dialog
            if (model.finishedDialogVisible) {
                //完成
                Button(
                    modifier = Modifier
                        .width(172.dp)
                        .height(43.dp),
                    onClick = QuestionnaireNeckDetectionScreenQuestionnaireNeckDetectionScreenClosure3x2x1,
                    shape = RoundedCornerShape(21.5.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF3888FF)
                    )
                ) {
                    // The string resource is uppercased in code, so the label shows in capitals
                    // whatever case the resource uses.
                    Text(
                        text = stringResource(id = R.string.done).uppercase(),
                        style = TextStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF09030B)
                        )
                    )
                }
            } else {
                // Same size and shape as the done button: a 21.5dp radius is half the 43dp height,
                // which gives fully rounded ends.
                Button(
                    modifier = Modifier
                        .width(172.dp)
                        .height(43.dp),
                    onClick = QuestionnaireNeckDetectionScreenQuestionnaireNeckDetectionScreenClosure3x2x2,
                    shape = RoundedCornerShape(21.5.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF3888FF)
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel).uppercase(),
                        style = TextStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF09030B)
                        )
                    )
                }
            }
        }
    }
}
