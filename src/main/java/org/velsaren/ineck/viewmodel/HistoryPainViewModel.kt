/*
 * Fetches neck-pain records for a 30-day window and exposes them through a read-only StateFlow
 * that starts as an empty list. A back-pain request fetches nothing, so the list keeps whatever it
 * held before.
 */
package org.velsaren.ineck.viewmodel

import androidx.lifecycle.ViewModel
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.model.angles.NeckPainHistoryUnit
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.defaultDate
import org.velsaren.ineck.util.getTimeInSecond
import org.velsaren.ineck.view.custom.PainTypeState
import org.velsaren.ineck.viewmodel.dao.HistoryPainEvent

class HistoryPainViewModel : ViewModel(), HistoryPainEvent {

    /**
     * Only this class writes the list; callers see it through neckPainHistoryList.
     */
    private val _neckPainHistoryList = MutableStateFlow<List<NeckPainHistoryUnit>>(emptyList())
    val neckPainHistoryList: StateFlow<List<NeckPainHistoryUnit>> = _neckPainHistoryList.asStateFlow()

    /**
     * Loads the pain records of the last 30 days
     */
    override fun loadPainHistory(painType: PainTypeState) {
        // endTime is one day after defaultDate, and startTime is 30 days before that; both use the
        // same Calendar, so the second add starts from the date already moved. For example, from
        // 10 May the end is 11 May and the start 11 April.
        val endDate = defaultDate.apply { add(Calendar.DAY_OF_MONTH, 1) }
        val endTime = endDate.getTimeInSecond()
        val startTime = endDate.apply { add(Calendar.DAY_OF_MONTH, -30) }.getTimeInSecond()
        when (painType) {
            PainTypeState.NECK_PAIN -> {
                // A null response or null data leaves the list unchanged.
                NetWork.enqueueBody(apiService.getNeckPainHistory(from_date = startTime, to_date = endTime)) { response ->
                    response?.data?.let { list -> _neckPainHistoryList.update { list } }
                }
            }
            // ApiService has no back pain history
            PainTypeState.BACK_PAIN -> {}
        }
    }
}
