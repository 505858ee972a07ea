/*
 * Copies the severities from a response into the current month's calendar data, emptying and
 * refilling that same list; a null response or null data changes nothing.
 */
package org.velsaren.ineck.viewmodel.impl

import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.Severity

internal class ReportScreenEventImplClosure2x1(private val impl: ReportScreenEventImpl) :
    (BaseResponse<List<Severity>>?) -> Unit {
    override fun invoke(response: BaseResponse<List<Severity>>?) {
        response?.data?.let { list ->
            impl.monthCalendarState.currentData.severities.run {
                clear()
                addAll(list)
            }
        }
    }
}
