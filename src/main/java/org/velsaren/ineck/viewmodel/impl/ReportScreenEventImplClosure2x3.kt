/*
 * Replaces the current month's calendar records with the response's list, clearing and refilling
 * the same list; a null response or null data leaves them unchanged.
 */
package org.velsaren.ineck.viewmodel.impl

import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.Record

internal class ReportScreenEventImplClosure2x3(private val impl: ReportScreenEventImpl) :
    (BaseResponse<List<Record>>?) -> Unit {
    override fun invoke(response: BaseResponse<List<Record>>?) {
        response?.data?.let { list ->
            impl.monthCalendarState.currentData.records.run {
                clear()
                addAll(list)
            }
        }
    }
}
