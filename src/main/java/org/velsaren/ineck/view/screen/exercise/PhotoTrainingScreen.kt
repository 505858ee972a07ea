/*
 * Renders a paged programme screen and the dialog shown when it is finished. PhotoTrainingScreen
 * loads the programme when materialId changes, and again through a lifecycle observer. It then
 * maps the view model's pageIndex onto dataList. A page with no entry shows the cover, title,
 * description and either a start button or a membership card; any other page shows that entry's
 * photo, texts and a button row. FinishedHockDialog is composed inside the same page; it watches
 * finishedDialogVisible, uploads an exercise result each time the dialog appears, and closes by
 * clearing that flag. CountdownButton keeps no state: its label and enabled state depend only on
 * the seconds passed in.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.ExerciseResult
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.user

/**
 * 改善方案详情（图片课程）：第0页为封面和简介，之后每页一个动作，按钮区带倒计时
 */
@Composable
fun PhotoTrainingScreen(
    mainViewModel: MainViewModel,
    improveDetailViewModel: ImproveDetailViewModel
) {
    // the programme from the Improvement tab's list, before the page first reads it (its member gate too)
    remember(improveDetailViewModel.materialId) { improveDetailViewModel.getImproveProgramDetailData(mainViewModel) }
    // Keying the effect on the owner means a new owner disposes the old registration and registers
    // the observer again.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // A lifecycle replays the events up to its current state to a newly added observer, so
        // ON_CREATE arrives even though the screen is already created. That makes the fetch run
        // once per registration.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                improveDetailViewModel.getImprovementProgramDetailData()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect's dispose result comes from this closure, which is given the view model,
        // owner and observer. Any cleanup done when the key changes or the screen leaves
        // composition therefore lives there.
        PhotoTrainingScreenPhotoTrainingScreenInvokeInlinedOnDisposeClosure2x1(
            improveDetailViewModel,
            lifecycleOwner,
            observer
        )
    }

    BasePageView(
        title = stringResource(id = R.string.improve_cervical_spine),
        showBackIcon = true
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // pageIndex is shifted by one, so page 0 maps to index -1 and getOrNull returns null,
            // which shows the cover. Page 1 maps to dataList[0]. A pageIndex past the end of the
            // list also returns null and falls back to the cover.
            val photoTrainingData = improveDetailViewModel.dataList.getOrNull(improveDetailViewModel.pageIndex - 1)
            if (photoTrainingData == null) {
                // The cover page reads the programme fields directly, so they must already hold
                // values before the first fetch finishes.
                val improveProgramDetail = improveDetailViewModel.improveProgramDetail
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    shape = RoundedCornerShape(17.dp),
                    content = { PhotoTrainingScreenPhotoTrainingScreenClosure1x1x1(improveDetailViewModel)() }
                )
                Text(
                    text = improveProgramDetail.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = improveProgramDetail.description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    color = Color(0xFF666666),
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The start button shows when membership is not required or when user.vipStatus is
                // true. Otherwise a card is chosen by locale. Equality with Locale.CHINESE matches
                // only language zh with no country or variant.
                if (!improveProgramDetail.isMembershipRequired || user.vipStatus) {
                    AIHButton(
                        text = stringResource(id = R.string.start),
                        onClick = PhotoTrainingScreenPhotoTrainingScreenClosure1x1x3x1(improveDetailViewModel),
                        modifier = Modifier
                            .width(104.dp)
                            .height(34.dp)
                    )
                } else if (currentLocale == Locale.CHINESE) {
                    VipMessageCardNoVipZh(
                        vipHelloString = stringResource(id = R.string.hi_become_a_member_of_aiSpine),
                        vipDescriptionString = stringResource(id = R.string.open_a_healthy_life),
                        descriptionString = stringResource(id = R.string.open_immediately),
                        onclick = PhotoTrainingScreenPhotoTrainingScreenClosure1x1x3x2
                    )
                } else {
                    VipMessageCardNoVipEn(
                        vipHelloString = stringResource(id = R.string.hi_become_a_member_of_aiSpine),
                        vipDescriptionString = stringResource(id = R.string.open_a_healthy_life),
                        descriptionString = stringResource(id = R.string.open_immediately),
                        onclick = PhotoTrainingScreenPhotoTrainingScreenClosure1x1x3x3
                    )
                }
            } else {
                // The placeholder drawable is shown while the photo loads. ContentScale.Fit keeps
                // the whole image inside the full width.
                AsyncImage(
                    model = photoTrainingData.photo,
                    contentDescription = photoTrainingData.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .clip(RoundedCornerShape(17.dp)),
                    placeholder = painterResource(id = R.drawable.img_cover_placeholder),
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = photoTrainingData.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = photoTrainingData.description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    color = Color(0xFF444444),
                    fontSize = 14.sp
                )
                Text(
                    text = photoTrainingData.action,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    color = Color(0xFF666666),
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The closure gets the same zero-based index used for dataList. For example,
                    // pageIndex 3 passes 2.
                    PhotoTrainingScreenPhotoTrainingScreenClosure1x2(improveDetailViewModel)(
                        improveDetailViewModel.pageIndex - 1
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
        // The dialog sits outside the scrolling column, so it is checked on every page and appears
        // only when its flag is set.
        FinishedHockDialog(improveDetailViewModel)
    }
}

/**
 * 完成训练：上传练习结果，弹窗恭喜
 */
@Composable
fun FinishedHockDialog(viewModel: ImproveDetailViewModel) {
    if (viewModel.finishedDialogVisible) {
        // The result takes its materialId from the programme and turns its duration into a Long.
        // The other arguments are passed as the literals shown.
        val exerciseResult = ExerciseResult(
            viewModel.improveProgramDetail.materialId,
            0,
            "",
            100,
            viewModel.improveProgramDetail.duration.toLong()
        )
        // The Unit key runs this effect once each time the visible branch enters composition.
        // Recomposing while the dialog stays open does not upload again, but hiding and showing
        // the dialog again does.
        LaunchedEffect(Unit) {
            // The request is handed to enqueueBody together with a callback object, and that
            // object handles the response.
            NetWork.enqueueBody(
                apiService.postImprovementProgramUserExerciseData(
                    exerciseResult
                ),
                PhotoTrainingScreenFinishedHockDialogClosure
            )
        }
        // Dismissing clears the flag, which removes both the dialog and the upload effect on the
        // next recomposition.
        Dialog(
            onDismissRequest = {
                viewModel.finishedDialogVisible = false
            },
            content = `ComposableSingletons$PhotoTrainingScreenKt`.lambda_1
        )
    }
}

/**
 * 带倒计时的按钮：倒计时结束前不可点击
 */
@Composable
fun CountdownButton(
    modifier: Modifier = Modifier,
    countdownText: Int,
    text: String,
    onClick: () -> Unit
) {
    // With countdownText 5 and text "Next", the label is "Next(5s)" and the button is disabled. At
    // 0 or any negative value, the label is "Next" and the button is enabled.
    AIHButton(
        text = if (countdownText > 0) "$text(${countdownText}s)" else text,
        onClick = onClick,
        modifier = modifier,
        enabled = countdownText <= 0
    )
}
