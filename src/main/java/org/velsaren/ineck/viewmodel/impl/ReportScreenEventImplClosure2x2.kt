/*
 * Stores a response's AnglesHandle as impl.monthAnglesHandle, keeping the previous value when the
 * response or its data is null.
 */
package org.velsaren.ineck.viewmodel.impl

import org.velsaren.ineck.model.angles.AnglesHandle
import org.velsaren.ineck.model.angles.BaseResponse

internal class ReportScreenEventImplClosure2x2(private val impl: ReportScreenEventImpl) :
    (BaseResponse<AnglesHandle>?) -> Unit {
    override fun invoke(response: BaseResponse<AnglesHandle>?) {
        response?.data?.let { data ->
            impl.monthAnglesHandle = data
        }
    }
}
