/*
 * Response callback that copies the odi entries of an OdiHistory response into the snapshot list
 * given at construction.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.snapshots.SnapshotStateList

import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.BaseTime
import org.velsaren.ineck.model.angles.OdiHistory

internal class HistoryIndexStatusScreenHistoryIndexStatusScreenClosure1x1x2(
    private val list: SnapshotStateList<BaseTime>,
) : (BaseResponse<OdiHistory>?) -> Unit {
    override fun invoke(response: BaseResponse<OdiHistory>?) {
        // Null response or data does nothing; earlier entries stay, so calls add up.
        response?.data?.let { data ->
            list.addAll(data.odi)
        }
    }
}
