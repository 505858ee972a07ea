/*
 * Handles a user-info response: on success it decodes the data into a User, saves it with the
 * current user, then requests step permission.
 */
package org.velsaren.ineck.view.screen

import com.google.gson.Gson
import com.google.gson.JsonObject
import org.velsaren.ineck.activity
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.saveUserInfo
import org.velsaren.ineck.util.toJson
import org.velsaren.ineck.viewmodel.user

internal object MainScreenMainScreenClosure1x1 : (BaseResponse<JsonObject>?) -> Unit {
    override fun invoke(res: BaseResponse<JsonObject>?) {
        // A null response, or any other code or message, is ignored.
        if (res?.code == 1 && res.msg == "Success") {
            LogUtil.i("user: ${res.data.toJson()}")
            val newUser = Gson().fromJson(res.data, User::class.java)
            LogUtil.i("user: $user")
            saveUserInfo(user, newUser!!)
            activity.requestStepPermissionFirst()
        }
    }
}
