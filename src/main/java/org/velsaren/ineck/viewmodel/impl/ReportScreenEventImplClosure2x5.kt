/*
 * Patches a month's RecordScales response and stores it on impl; nothing is stored when the
 * response or its data is null.
 */
package org.velsaren.ineck.viewmodel.impl

import org.velsaren.ineck.model.angles.BackPain
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.NeckPain
import org.velsaren.ineck.model.angles.RecordScales
import org.velsaren.ineck.model.angles.SummaryValue

internal class ReportScreenEventImplClosure2x5(private val impl: ReportScreenEventImpl) :
    (BaseResponse<RecordScales>?) -> Unit {
    override fun invoke(response: BaseResponse<RecordScales>?) {
        response?.data?.apply {
            // A value of -1 marks a missing scale; replace it with default values
            if (back_pain.leg == -1) back_pain = BackPain()
            if (neck_pain.neck == -1) neck_pain = NeckPain()
            // Unlike the other scales, a missing promis is given three explicit values of 80
            // rather than the defaults.
            if (promis.mean == -1) promis = SummaryValue(80, 80, 80)
            if (odi.mean == -1) odi = SummaryValue()
        }?.also {
            // apply returns the same object, so the patched data is what gets stored.
            impl.monthRecordScales = it
        }
    }
}
