/*
 * Reports the outcome of posting a vital sign through toastEvent, passing a success flag with the
 * body temperature string resource; a null response is reported rather than thrown.
 */
package org.velsaren.ineck.viewmodel

import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.vitalsigns.PostVitalSignResult

internal class HistoryVitalSignsViewModelPostVitalSignDataClosure3(private val toastEvent: (Boolean, Int) -> Unit) :
    Function1<BaseResponse<PostVitalSignResult>?, Unit> {
    override fun invoke(t: BaseResponse<PostVitalSignResult>?) {
        try {
            // a response code of 1 reports success
            if (t!!.code == 1) {
                toastEvent.invoke(true, R.string.body_temperature)
            } else {
                toastEvent.invoke(false, R.string.body_temperature)
            }
        } catch (_: Exception) {
            // t!! throws on a null response, so that case is reported here as a failure.
            toastEvent.invoke(false, R.string.body_temperature)
        }
    }
}
