/*
 * Maps a vital-sign upload response to a toastEvent call tagged with the heart rate string: code 1
 * reports success, and any other code, a null response or a thrown exception reports failure.
 */
package org.velsaren.ineck.viewmodel.impl

import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.vitalsigns.PostVitalSignResult

internal class HomeScreenEventImplPostVitalSignDataClosure(val toastEvent: (Boolean, Int) -> Unit) : Function1<BaseResponse<PostVitalSignResult>?, Unit>{
    override fun invoke(response: BaseResponse<PostVitalSignResult>?) {
        try {
            if (response!!.code == 1) {
                toastEvent(true, R.string.heart_rate)
            } else {
                toastEvent(false, R.string.heart_rate)
            }
        } catch (e: Exception) {
            toastEvent(false, R.string.heart_rate)
        }
    }
}
