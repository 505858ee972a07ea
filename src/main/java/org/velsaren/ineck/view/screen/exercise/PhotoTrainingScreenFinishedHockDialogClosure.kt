/*
 * Handles a nullable upload response by ignoring its contents and logging only a fixed info
 * message.
 */
package org.velsaren.ineck.view.screen.exercise

import com.google.gson.JsonObject
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.util.LogUtil

internal object PhotoTrainingScreenFinishedHockDialogClosure : (BaseResponse<JsonObject>?) -> Unit {
    override fun invoke(response: BaseResponse<JsonObject>?) {
        LogUtil.i("upload")
    }
}
