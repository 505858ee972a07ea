/*
 * Builds a history screen that lists ODI or PROMIS index records for a date range, plus
 * placeholder layouts for the empty, loading and failed states. The main screen keeps a remembered
 * snapshot list and, through a lifecycle hook, asks the network layer for the matching history. It
 * hands that list to a callback object, then shows whatever the list holds, either as the empty
 * placeholder or as a lazy list of rows. Each row picks its label and its destination from the
 * runtime type of its record. Its button opens a record screen carrying that record.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.BaseTime
import org.velsaren.ineck.model.angles.Odi
import org.velsaren.ineck.model.angles.Promis
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.SetOnLifeCycleListener
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.directions.OdiRecordDirections
import org.velsaren.ineck.view.directions.PromisRecordDirections

@Composable
fun HistoryIndexStatusScreen(
    startTime: String,
    endTime: String,
    isPromis: Boolean
) {
    // A snapshot state list, so adding or clearing records recomposes the screen; remember keeps
    // one instance across recompositions, so the list handed to the callbacks below is the same
    // one this composable reads.
    val dataList = remember { mutableStateListOf<BaseTime>() }

    // The request is issued from the lifecycle hook rather than directly in the composable body,
    // which re-runs on every recomposition; isPromis picks both the endpoint and the matching
    // callback, and startTime and endTime pass through unchanged as from_date and to_date.
    SetOnLifeCycleListener({
        if (isPromis) {
            NetWork.enqueueBody(apiService.getPromisHistory(from_date = startTime, to_date = endTime), HistoryIndexStatusScreenHistoryIndexStatusScreenClosure1x1x1(dataList))
        } else {
            NetWork.enqueueBody(apiService.getOdiHistory(from_date = startTime, to_date = endTime), HistoryIndexStatusScreenHistoryIndexStatusScreenClosure1x1x2(dataList))
        }
    })

    BasePageView(
        title = stringResource(id = R.string.history_index_status_record),
        showBackIcon = true
    ) {
        Box(
            modifier = Modifier
                .height(10.dp)
                .background(Color(0xFFDCDCDC))
        )

        // The list starts empty, so the empty placeholder is also what shows while no records have
        // been added yet, and it stays if the response adds none.
        if (dataList.isEmpty()) {
            NullHistoryDataTemplate()
        } else {
            LazyColumn {
                // Each row receives the record itself and works out from its type whether it is
                // ODI or PROMIS, independent of the screen's isPromis flag.
                items(items = dataList) { item ->
                    Item(time = item)
                }
            }
        }
    }
}

@Composable
internal fun Item(time: BaseTime) {
    // A type check rather than a flag: every record that is not a Promis is labelled and handled
    // as ODI, so the later cast to Odi needs each record to be one of these two types.
    val isPromis: Boolean = time is Promis
    // Runs as part of composition, so it logs again each time this row recomposes, not just once
    // per record.
    LogUtil.i("isPromis:$isPromis baseTime:$time")
    Column(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this box the part of the 56dp row height left after the divider below;
        // the label column sits at the start and the button at the end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(
                        id = R.string.history_index_status_title,
                        if (!isPromis) "ODI" else "PROMIS"
                    ),
                    color = Color(0xFF666666),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )

                Calendar.getInstance().setTime(
                    Date(time.datetime)
                )

                // datetime is treated as seconds and multiplied by 1000 because Date takes
                // milliseconds; for example, 1000 seconds becomes 1000000 ms. A SimpleDateFormat
                // built this way uses the device's default locale and time zone, and a new one is
                // created on each composition.
                Text(
                    text = stringResource(
                        id = R.string.history_index_status_time,
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                            Date(
                                time.datetime * 1000
                            )
                        )
                    ),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light
                )
            }

            // The click branches on the same type check as the label and builds the PROMIS or ODI
            // record direction with the record cast to its concrete type; both branches pass
            // isPromis, false, and false to startScreen, so only the direction and the model type
            // differ.
            AIHButton(
                text = stringResource(R.string.view_details),
                onClick = {
                    if (isPromis) {
                        startScreen(
                            PromisRecordDirections.actionToOdiPromisRecord(
                                PromisRecordDirections.PromisRecordModel(
                                    isPromis,
                                    false,
                                    baseTime = time as Promis
                                )
                            ),
                            false
                        )
                    } else {
                        startScreen(
                            OdiRecordDirections.actionToOdiPromisRecord(
                                OdiRecordDirections.OdiRecordModel(
                                    isPromis,
                                    false,
                                    baseTime = time as Odi
                                )
                            ),
                            false
                        )
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(60.dp, 24.dp),
                fontSize = 10.sp
            )
        }

        // Drawn after the weighted box, so it takes its own height from the bottom of the 56dp
        // row.
        AIHDivider()
    }
}

@Composable
fun NullHistoryDataTemplate() {
    // Fills the space below the title with a centred icon and message, both at 40% black; the
    // message string doubles as the icon's content description.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F6F8)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_empty_record_here),
            contentDescription = stringResource(id = R.string.empty_records),
            modifier = Modifier
                .size(80.dp)
                .padding(12.dp),
            tint = Color.Black.copy(alpha = 0.4f)
        )

        Text(
            text = stringResource(id = R.string.empty_records),
            color = Color.Black.copy(alpha = 0.4f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}

@Composable
fun LoadingHistoryDataTemplate() {
    // Same layout and background as the empty placeholder, with a progress indicator in the icon's
    // place; it takes no input and keeps showing for as long as a caller composes it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F6F8)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = Color(0xFF389BFF),
            modifier = Modifier
                .size(80.dp)
                .padding(12.dp)
        )

        Text(
            text = stringResource(id = R.string.loading_records),
            color = Color.Black.copy(alpha = 0.4f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}

@Composable
fun FailureHistoryDataTemplate(
    onClickEvent: () -> Unit
) {
    // clickable on the whole column means a tap anywhere on the failure area calls onClickEvent,
    // not just a tap on the image or text.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F6F8))
            .clickable { onClickEvent() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_query_result_failure),
            contentDescription = "Load Failure",
            modifier = Modifier
                .size(80.dp)
                .padding(12.dp)
        )

        Text(
            text = stringResource(id = R.string.failure_records),
            color = Color.Black.copy(alpha = 0.4f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}

@Preview
@Composable
fun PreviewFailureHistoryDataTemplate() {
    // A no-op handler is enough here, since the preview only renders the layout.
    FailureHistoryDataTemplate(onClickEvent = {})
}
