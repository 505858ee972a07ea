/*
 * Test screen that fetches records for a fixed date range from the server and shows the result as
 * text. Both bounds come from one calendar that is read, then changed, then read again. The button
 * callback queues the request and writes the response data into remembered state, which recomposes
 * the Text.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.util.GregorianCalendar
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.getNetworkTime

@Composable
fun TestNetWorkScreen() {
    // Calendar months count from zero, so 6 here is July.
    val time1 = GregorianCalendar(2022, 6, 1)
    val beginTime = time1.getNetworkTime()
    time1.set(2022, 12, 1)
    val endTime = time1.getNetworkTime()
    val recordData = remember {
        mutableStateOf("")
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = recordData.value)
        // Keyed on both bounds, so the click lambda is rebuilt only when they change across
        // recompositions.
        Button(onClick = remember(beginTime,endTime) { {
            NetWork.enqueueBody(apiService.getRecord(
                from_date = beginTime,
                to_date = endTime
            ),{
                if (it != null) {
                    it.data?.let { it1 -> recordData.value = it1.toString() }
                }
            })
        } }) {
            Text(text = "点击从服务器获取数据")
        }
    }
}
