/*
 * Lists the people the user follows, with a search card, a row that swipes left to reveal delete,
 * and a dialog for sending a report. On first composition the follow list is requested through
 * NetWork.enqueueBody, and the response goes to a closure built around the view model. The visible
 * list is a derived state built from the view model and the search text. The dialog reads the view
 * model's sendReportDialogVisible and selectFollow fields.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.Follow
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHCard
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.MyAttentionViewModel

/**
 * 我的关注
 */
@Composable
fun MyAttentionScreen(mainViewModel: MainViewModel, viewModel: MyAttentionViewModel = viewModel()) {
    // The search text starts empty and survives recomposition. The search card and the list filter
    // both read it.
    val searchValue = remember { mutableStateOf("") }

    // Keyed on the view model, the request runs once per view model instance. Recomposition does
    // not send it again.
    LaunchedEffect(viewModel) {
        NetWork.enqueueBody(apiService.getFollows(), MyAttentionScreenMyAttentionScreenClosure1x1(viewModel))
    }

    BasePageView(
        title = stringResource(id = R.string.my_attention),
        showBackIcon = true,
        headerBackgroundColor = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF4F7F8))
        ) {
            // The card's content calls the closure built on searchValue straight away, inside the
            // card.
            AIHCard(
                modifier = Modifier.height(50.dp),
                content = { MyAttentionScreenMyAttentionScreenClosure2x1x1(searchValue)() }
            )
            // searchValue is the same MutableState object on every recomposition, so this derived
            // state is created once. Typing reaches it through the state read inside
            // derivedStateOf, not through the key.
            val listDelegate = remember(viewModel, searchValue) {
                derivedStateOf(MyAttentionScreenMyAttentionScreenListClosure2x1x2x1(viewModel, searchValue))
            }
            // The empty notice is drawn above the list. The LazyColumn below is still composed,
            // with nothing to show.
            if (listDelegate.value.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.no_attention),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 60.dp),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp),
                content = MyAttentionScreenMyAttentionScreenClosure2x1x2(listDelegate, viewModel)
            )
        }
    }

    // Always called, but it draws nothing unless the view model's visibility flag is true.
    SendReportDialog(viewModel, mainViewModel)
}

/**
 * 关注的人, 左滑可删除
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun Item(
    follow: Follow,
    onClick: () -> Unit,
    onSendClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // Each row starts closed. Its swipe state is remembered per row item.
    val swipeableState = rememberSwipeableState(SwappableValue.Close)
    val stateDelegate = remember(swipeableState) { mutableStateOf(swipeableState) }
    // The open anchor lies 50dp to the left in pixels. For example, at density 3 deleteWidth is
    // 150f, so the anchors are 0f for Close and -150f for Open.
    val deleteWidth = with(LocalDensity.current) { 50.dp.toPx() }
    // The row content gets the swipe state holder, so it can read the offset and close the row. It
    // also gets the delete, click and send callbacks and the follow.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .background(Color.White)
            .swipeable(
                state = stateDelegate.value,
                anchors = mapOf(0f to SwappableValue.Close, -deleteWidth to SwappableValue.Open),
                thresholds = MyAttentionScreenItemClosure,
                orientation = Orientation.Horizontal
            ),
        content = { MyAttentionScreenItemClosure2x1(stateDelegate, onDeleteClick, onClick, follow, onSendClick)(this) }
    )
    AIHDivider()
}

/**
 * 发送报告弹框
 */
@Composable
private fun SendReportDialog(viewModel: MyAttentionViewModel, mainViewModel: MainViewModel) {
    // While the flag is false the dialog is not composed at all.
    if (viewModel.sendReportDialogVisible) {
        // A tap outside or a back press clears the flag, and the next recomposition removes the
        // dialog.
        Dialog(onDismissRequest = { viewModel.sendReportDialogVisible = false }) {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.myattention_sendreport),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Shows the selected person's name, or an empty line when selectFollow is null.
                Text(
                    text = viewModel.selectFollow?.name ?: "",
                    modifier = Modifier.padding(horizontal = 30.dp),
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Cancel and send have the same 104x34dp size and are spread evenly across the
                    // row.
                    AIHOutlinedButton(
                        text = stringResource(id = R.string.cancel),
                        onClick = MyAttentionScreenSendReportDialogClosure2x1x1x1(viewModel),
                        modifier = Modifier.size(104.dp, 34.dp)
                    )
                    // The send handler also gets mainViewModel, unlike the cancel handler.
                    AIHButton(
                        text = stringResource(id = R.string.send_report),
                        onClick = MyAttentionScreenSendReportDialogClosure2x1x1x2(viewModel, mainViewModel),
                        modifier = Modifier.size(104.dp, 34.dp)
                    )
                }
            }
        }
    }
}
