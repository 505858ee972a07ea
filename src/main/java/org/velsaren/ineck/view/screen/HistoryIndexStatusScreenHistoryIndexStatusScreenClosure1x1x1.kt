/*
 * Response callback that copies the promis entries of a PromisHistory response into the snapshot
 * list given at construction.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.snapshots.SnapshotStateList

import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.BaseTime
import org.velsaren.ineck.model.angles.PromisHistory

internal class HistoryIndexStatusScreenHistoryIndexStatusScreenClosure1x1x1(
    private val list: SnapshotStateList<BaseTime>,
) : (BaseResponse<PromisHistory>?) -> Unit {
    override fun invoke(response: BaseResponse<PromisHistory>?) {
        // A null response or data is ignored; entries are appended, so repeated calls accumulate.
        response?.data?.let { data ->
            list.addAll(data.promis)
        }
    }
}
