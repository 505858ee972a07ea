/*
 * Renders the bottom button row of a photo training page, choosing buttons by the page index it
 * receives: a lone countdown Next on the first page, Previous plus countdown Next on middle pages,
 * and Previous plus countdown Finish on the last. One remembered second state feeds every
 * countdown label, and each branch starts an effect keyed on the page index. Button clicks act on
 * the shared ImproveDetailViewModel.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

/**
 * 拍照训练按钮区
 */
internal class PhotoTrainingScreenPhotoTrainingScreenClosure1x2(
    private val viewModel: ImproveDetailViewModel
) : @Composable (Int) -> Unit {

    @Composable
    override fun invoke(
        it: Int
    ) {

        val nextText = if (currentLocale == Locale.CHINESE) "下一步" else "Next"
        val previousText = if (currentLocale == Locale.CHINESE) "上一步" else "Previous"
        val finishText = if (currentLocale == Locale.CHINESE) "完成" else "Finish"

       // Remembered outside the when, so the same state survives page changes; each page's effect
       // rewrites it and every CountdownButton reads it as its label value.
       val second = remember {
           mutableIntStateOf(0)
       }
        when {
            // Checked first, so with a single-item dataList page 0 still shows only Next and never
            // reaches the Finish branch.
            it == 0 -> {
                // Keyed on the page index, so the effect is cancelled and relaunched on every page
                // change; the block is remembered so recomposition on the same page reuses one
                // instance.
                LaunchedEffect(it, remember {
                    PhotoTrainingScreenPhotoTrainingScreenClosure1x2x1x1(3, second)
                })
                // 仅显示倒计时下一步按钮
                CountdownButton(
                    modifier = Modifier.width(104.dp).height(34.dp),
                    countdownText = second.intValue,
                    text = nextText,
                    onClick = PhotoTrainingScreenPhotoTrainingScreenClosure1x2x2(viewModel)
                )
            }

            // Middle pages: with a dataList of size 4, indices 1 and 2 land here and index 3 falls
            // to the last-page branch.
            it < viewModel.dataList.size - 1 -> {
                LaunchedEffect(it, remember {
                    PhotoTrainingScreenPhotoTrainingScreenClosure1x2x3x1(3, second)
                })
                // 一个上一步和一个倒计时下一步按钮
                AIHButton(
                    text = previousText,
                    onClick = PhotoTrainingScreenPhotoTrainingScreenClosure1x2x4(viewModel),
                    modifier = Modifier
                        .border(
                            width = 1.5.dp,
                            color = Color(0xFF4561D2),
                            shape = RoundedCornerShape(17.dp)
                        )
                        .width(104.dp)
                        .height(34.dp)
                        .padding(end = 10.dp),
                    fontColor = Color.White,
                    backgroundColor = Color(0xFF444444)
                )
                // Fixed 30dp gap between Previous and the countdown button.
                Spacer(modifier = Modifier.size(30.dp))
                CountdownButton(
                    modifier = Modifier.width(104.dp).height(34.dp),
                    countdownText = second.intValue,
                    text = nextText,
                    onClick = PhotoTrainingScreenPhotoTrainingScreenClosure1x2x5(viewModel)
                )

            }

            else -> {
                // Resets the label to 3 and counts down in a coroutine launched on a new
                // Main-dispatcher scope: after one, two and three seconds second reads 2, 1 and 0,
                // and the loop stops at 0.
                LaunchedEffect(it) {
                    second.intValue = 3
                    CoroutineScope(Dispatchers.Main).launch {
                        while (second.intValue > 0) {
                            delay(1000)
                            second.intValue--
                        }
                    }
                }
                // 最后一页，上一步和完成
                AIHButton(
                    text = previousText,
                    onClick = {
                        viewModel.pageIndex--
                    },
                    modifier = Modifier
                        .border(
                            width = 1.5.dp,
                            color = Color(0xFF4561D2),
                            shape = RoundedCornerShape(17.dp)
                        )
                        .width(104.dp)
                        .height(34.dp)
                        .padding(end = 10.dp),
                    fontColor = Color.White,
                    backgroundColor = Color(0xFF444444)
                )
                Spacer(modifier = Modifier.size(30.dp))
                // On the last page the countdown button sets finishedDialogVisible instead of
                // changing pageIndex.
                CountdownButton(
                    modifier = Modifier.width(104.dp).height(34.dp),
                    countdownText = second.intValue,
                    text = finishText,
                    onClick = {
                        // 显示完成训练弹窗
                        viewModel.finishedDialogVisible = true
                    })
            }
        }
    }
}
