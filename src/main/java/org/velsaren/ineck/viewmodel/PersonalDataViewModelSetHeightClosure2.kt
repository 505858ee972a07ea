/*
 * Callback that accepts a nullable response with a JsonObject payload and ignores it, whether null
 * or not.
 */
package org.velsaren.ineck.viewmodel

import com.google.gson.JsonObject
import org.velsaren.ineck.model.angles.BaseResponse

internal object PersonalDataViewModelSetHeightClosure2 : Function1<BaseResponse<JsonObject>?, Unit> {
    override fun invoke(response: BaseResponse<JsonObject>?) {

    }
}
