/*
 * Every setter first replaces the global user with an edited copy, then calls updateUserInfo. That
 * method saves user locally before any request. In China the updateInfo request takes no
 * arguments, and its reply goes to the onResponse lambda. Elsewhere only the given metadata map
 * goes to Auth0, and the result goes to the callback. So each setter supplies both a lambda and a
 * callback, and the server path decides which one runs. Photos come from the camera or the gallery
 * through ActivityResultUtils and are stored as a URI string in user.photo.
 */
package org.velsaren.ineck.viewmodel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.auth0.android.callback.Callback
import com.auth0.android.management.ManagementException
import com.auth0.android.management.UsersAPIClient
import com.auth0.android.result.UserProfile
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import org.velsaren.ineck.activity
import org.velsaren.ineck.auth0Account
import org.velsaren.ineck.isInChina
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.saveToLocal
import org.velsaren.ineck.util.token
import org.velsaren.ineck.viewmodel.dao.PersonalDataEvent

/**
 * The profile page: each change is stored in the user, saved locally and sent to the server
 * (the app's backend in China, the Auth0 user metadata elsewhere).
 */
class PersonalDataViewModel : ViewModel(), PersonalDataEvent {

    // The camera permission dialog
    var showPowerDialogVisibleState by mutableStateOf(false)

    /**
     * Shared Auth0 callback: success does nothing, and failure shows the error message as a toast.
     * The local save has already happened by then, so after a failure the local user is ahead of
     * the server.
     */
    private val userMetadataCallback = object : Callback<UserProfile, ManagementException> {
        override fun onSuccess(result: UserProfile) {
        }

        override fun onFailure(error: ManagementException) {
            DialogUtil.showToast(error.message)
        }
    }

    /**
     * The user is replaced before updateUserInfo because that method saves user, not the map, and
     * the China request carries no fields of its own.
     */
    override fun setName(name: String) {
        user = user.copy().apply { this.name = name }
        updateUserInfo(mapOf("name" to name), PersonalDataViewModelSetNameClosure2, PersonalDataViewModelSetNameClosure4())
    }

    override fun setGender(gender: String) {
        user = user.copy().apply { this.gender = gender }
        // The China reply is ignored for gender; only Auth0 failures reach the user, through
        // PersonalDataViewModelSetGenderClosure4.
        updateUserInfo(mapOf("gender" to gender), {}, PersonalDataViewModelSetGenderClosure4())
    }

    override fun setBirthday(calendar: Calendar) {
        // Uses the same yyyy-MM-dd form as CreateAccountViewModel, e.g. 1 February of year Y
        // becomes Y-02-01.
        val birthdate = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        user = user.copy().apply { this.birthdate = birthdate }
        updateUserInfo(mapOf("birthdate" to birthdate), {}, userMetadataCallback)
    }

    override fun setHeight(height: Double) {
        user = user.copy().apply { this.height = height }
        // The unit flag travels with the value, so Auth0 stores the height together with whether
        // it is in cm or inches. The flag itself is read from user and not changed here.
        updateUserInfo(
            mapOf("height" to height, "isHeightMetric" to user.isHeightMetric),
            PersonalDataViewModelSetHeightClosure2,
            userMetadataCallback
        )
    }

    override fun setWeight(weight: Double) {
        user = user.copy().apply { this.weight = weight }
        updateUserInfo(
            mapOf("weight" to weight, "isWeightMetric" to user.isWeightMetric),
            PersonalDataViewModelSetWeightClosure2,
            userMetadataCallback
        )
    }

    /**
     * ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail Bitmap under the
     * data extra. It is inserted into MediaStore, and the content URI string returned becomes the
     * picture. A cancelled capture, a missing bitmap or a failed insert (null) changes nothing.
     */
    override fun getPictureFromCamera() {
        ActivityResultUtils.startActivity(Intent(MediaStore.ACTION_IMAGE_CAPTURE)) { resultCode, data ->
            val bitmap = data?.extras?.get("data") as? Bitmap
            if (resultCode == Activity.RESULT_OK && bitmap != null) {
                MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "photo", null)
                    ?.let { setPicture(it) }
            }
        }
    }

    override fun getPictureFromAlbum() {
        ActivityResultUtils.startActivity(Intent(Intent.ACTION_PICK).setType("image/*")) { resultCode, data ->
            val uri = data?.data
            if (resultCode == Activity.RESULT_OK && uri != null) {
                setPicture(uri.toString())
            }
        }
    }

    private fun setPicture(photo: String) {
        user = user.copy().apply { this.photo = photo }
        // picture is also the key toUserMetadata uses for photo, so single updates and full saves
        // write the same metadata entry.
        updateUserInfo(mapOf("picture" to photo), {}, userMetadataCallback)
    }

    /**
     * Sends the whole user after the page changed it, then runs [onDone]
     */
    fun saveUserInfo(onDone: () -> Unit) {
        // Sends the full metadata map rather than one key. onDone runs on any China reply, even a
        // failed or null one, but on the Auth0 path only on success.
        updateUserInfo(user.toUserMetadata(), { onDone() }, object : Callback<UserProfile, ManagementException> {
            override fun onSuccess(result: UserProfile) {
                onDone()
            }

            override fun onFailure(error: ManagementException) {
                DialogUtil.showToast(error.message)
            }
        })
    }

    /**
     * Closes the camera permission dialog; [onConfirm] runs when the user agreed
     */
    fun toWIFISetting(onConfirm: (() -> Unit)?) {
        // The dialog closes whether or not a follow-up is given; a null onConfirm only closes it.
        showPowerDialogVisibleState = false
        onConfirm?.invoke()
    }

    /**
     * Logs every message; only the exact text openCamera starts a camera capture.
     */
    fun addMes(key: String, message: String) {
        LogUtil.i("$key: $message")
        if (message == "openCamera") getPictureFromCamera()
    }

    private fun updateUserInfo(
        metadata: Map<String, Any>,
        onResponse: (BaseResponse<JsonObject>?) -> Unit,
        callback: Callback<UserProfile, ManagementException>
    ) {
        // Runs before the network call, so the local copy holds the change even when the request
        // later fails.
        user.saveToLocal()
        if (isInChina) {
            // The China path reports only to onResponse; the Auth0 path below sends metadata and
            // reports only to callback.
            NetWork.enqueueBody(apiService.updateInfo(), onResponse)
        } else {
            UsersAPIClient(auth0Account, token).updateMetadata(user.uuid, metadata).start(callback)
        }
    }
}

/**
 * The user's fields as Auth0 user metadata, under the keys UserProfile.toUser() reads
 */
internal fun User.toUserMetadata(): Map<String, Any> = mapOf(
    "name" to name,
    "gender" to gender,
    "height" to height,
    "weight" to weight,
    "birthdate" to birthdate,
    "isHeightMetric" to isHeightMetric,
    "isWeightMetric" to isWeightMetric,
    "picture" to photo,
)
