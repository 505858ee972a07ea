/*
 * Creates the Retrofit API client and wraps its calls so every request handles errors in one
 * place. Requests go through enqueue, which treats a non-2xx response as a failure. On any failure
 * it logs the URL, hides the loading overlay, shows a toast with the error message and then calls
 * the caller's failure handler. enqueueBody passes an empty failure handler, so postAngle and
 * postTimeStamp only react to successful responses.
 */
package org.velsaren.ineck.network

import androidx.core.content.ContextCompat
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.velsaren.ineck.R
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.model.TimeStamp
import org.velsaren.ineck.model.Utilization
import org.velsaren.ineck.model.angles.Angle
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.TimeUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend. Its base URL is a setting: R.string.base_url, which SPConstant.BASE_URL overrides.
 */
val apiService: ApiService by lazy {
    // Built once: the base URL setting is read at that moment. Callbacks run on the main thread
    // through the application's main executor, so handlers may update UI state.
    Retrofit.Builder()
        .baseUrl(SPUtil.getString(SPConstant.BASE_URL, baseApplication.getString(R.string.base_url)))
        .client(OkHttpClient.Builder().build())
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(ContextCompat.getMainExecutor(baseApplication))
        .build()
        .create(ApiService::class.java)
}

object NetWork {

    /**
     * Sends [call] and hands its body to [callback]; an HTTP error status goes the failure way (toast, no callback).
     */
    fun <T> enqueueBody(call: Call<T>, callback: (T?) -> Unit) {
        // An empty failure handler: the log and toast inside enqueue are the only reaction to
        // errors.
        enqueue(call, { _, _ -> }, { _, body -> callback(body) })
    }

    @JvmName("enqueueCallBody")
    fun <T> Call<T>.enqueueBody(callback: (T?) -> Unit) {
        enqueueBody(this, callback)
    }

    fun <T> enqueue(call: Call<T>, onFailure: (Call<T>, Throwable) -> Unit, onResponse: (Call<T>, T?) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (!response.isSuccessful) {
                    // Sends an HTTP error status down the same onFailure path as a network error.
                    // A successful response with no body still reaches onResponse, with null.
                    return this.onFailure(call, HttpException(response))
                }
                onResponse(call, response.body())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                LogUtil.e("${call.request().url}: $t")
                // Any failure closes the global loading overlay, so screens that showed it need
                // not hide it on error.
                DialogUtil.hideLoading()
                DialogUtil.showToast(t.message)
                onFailure(call, t)
            }
        })
    }

    /**
     * Uploads the angles the device recorded.
     */
    fun postAngle(deviceType: DeviceType, angles: List<Angle>, onSuccess: () -> Unit) {
        val call = when (deviceType) {
            // aiNeck and aiNeckCV each have their own endpoint; any other type, None included, is
            // posted as back angles.
            DeviceType.aiNeck -> apiService.postNeckAngle(body = angles)
            DeviceType.aiNeckCV -> apiService.postNeckAngleCV(body = angles)
            else -> apiService.postBackAngle(body = angles)
        }
        enqueueBody(call) {
            // onSuccess runs only when the response has a body; a successful empty response is
            // ignored.
            if (it != null) onSuccess()
        }
    }

    /**
     * Uploads one span of app use.
     */
    fun postTimeStamp(posting: TimeStamp, callback: (ResponseBody?) -> Unit) {
        // Start and end are turned from stored timestamps into the API's date form; the duration
        // is sent as stored.
        val utilization = Utilization(
            startTime = TimeUtil.timestampToDate(posting.startTime),
            endTime = TimeUtil.timestampToDate(posting.endTime),
            timeSpent = posting.duration,
        )
        enqueueBody(apiService.postUserUtilizationTime(utilization)) {
            if (it != null) callback(it)
        }
    }
}
