/*
 * Stores a response's line chart as impl.monthLineChart; when the response or its data is null,
 * the previous chart stays.
 */
package org.velsaren.ineck.viewmodel.impl

import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.LineChart

internal class ReportScreenEventImplClosure2x4(private val impl: ReportScreenEventImpl) :
    (BaseResponse<LineChart>?) -> Unit {
    override fun invoke(response: BaseResponse<LineChart>?) {
        response?.data?.also {
            impl.monthLineChart = it
        }
    }
}
