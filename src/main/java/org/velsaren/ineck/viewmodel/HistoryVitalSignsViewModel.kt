/*
 * Loads a user's history of heart rate, body temperature, blood oxygen, blood pressure or blood
 * glucose, and posts new readings of the same kinds, exposing the results as state flows. The
 * constructor argument picks which history is fetched once at creation through
 * loadVitalSignHistoryData. That method resets resultList to Loading, then lets an asynchronous
 * network callback replace it with Success or Failure. Posting is driven by a separate flow,
 * vitalSignPostDialogVisibleState, which starts at NONE and must be set with
 * changeVitalSignPostDialogVisibleState before postVitalSignData sends anything. Two boolean flows
 * hold the isCelsius and isMmolL flags that callers toggle and read.
 */
package org.velsaren.ineck.viewmodel

import android.util.Log

import com.google.gson.Gson

import java.util.Calendar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import org.velsaren.ineck.model.vitalsigns.BloodGlucose
import org.velsaren.ineck.model.vitalsigns.BloodGlucoseHistoryUnit
import org.velsaren.ineck.model.vitalsigns.BloodOxygen
import org.velsaren.ineck.model.vitalsigns.BloodOxygenHistoryUnit
import org.velsaren.ineck.model.vitalsigns.BloodPressure
import org.velsaren.ineck.model.vitalsigns.BloodPressureHistoryUnit
import org.velsaren.ineck.model.vitalsigns.BodyTemperature
import org.velsaren.ineck.model.vitalsigns.BodyTemperatureHistoryUnit
import org.velsaren.ineck.model.vitalsigns.HeartRate
import org.velsaren.ineck.model.vitalsigns.HeartRateHistoryUnit
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.copy
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.defaultDate
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.year
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.viewmodel.dao.HistoryVitalSignsEvent

/**
 * The vitalSignsState argument is used only for the first history load and does not set the
 * post-dialog flow; isCelsius and isMmolL seed the flows of the same names.
 */
class HistoryVitalSignsViewModel(
    vitalSignsState: VitalSignPostDialogVisibleState,
    isCelsius: Boolean,
    isMmolL: Boolean
) : BaseViewModel(), HistoryVitalSignsEvent {

    /**
     * Selects which reading postVitalSignData sends; with NONE, the starting value, or any state
     * without a matching branch, a post does nothing.
     */
    val vitalSignPostDialogVisibleState: MutableStateFlow<VitalSignPostDialogVisibleState> =
        MutableStateFlow(VitalSignPostDialogVisibleState.NONE)

    var resultList: MutableStateFlow<VitalSignHistoryResultState> = MutableStateFlow(
        VitalSignHistoryResultState.Loading
    )

    val isCelsius: MutableStateFlow<Boolean> = MutableStateFlow(isCelsius)
    val isMmolL: MutableStateFlow<Boolean> = MutableStateFlow(isMmolL)


    init {
        // Runs during construction, so the request is already queued by the time a caller can
        // collect resultList.
        loadVitalSignHistoryData(vitalSignsState)
    }


    fun changeVitalSignPostDialogVisibleState(state: VitalSignPostDialogVisibleState) {
        vitalSignPostDialogVisibleState.update {
            state
        }
    }

    /**
     * Builds a window from three months before the base date to the start of the day after it,
     * requests the chosen history for that window, and publishes the parsed list. Each request is
     * independent, so calling this again before an earlier response arrives lets whichever
     * callback finishes last decide resultList.
     */
    override fun loadVitalSignHistoryData(vitalSignsState: VitalSignPostDialogVisibleState) {
        // 更新状态为加载中
        resultList.update {
            // Reset first so that collectors see loading again when this is called for another
            // type after an earlier result.
            VitalSignHistoryResultState.Loading
        }

        val tomorrow: Calendar = defaultDate
        // The copy is taken before the one-day advance below, so the start is counted back from
        // the base date itself.
        val today: Calendar = tomorrow.copy()
        // Calendar clamps the day when the target month is shorter: a base day of 31 in month
        // index 4 gives day 28 or 29 in month index 1.
        today.add(Calendar.MONTH, -3)
        // Calendar months are zero-based, hence the +1. Neither month nor day is zero-padded, so
        // month index 1, day 5 formats as "-2-5", and the time is fixed at midnight with a -00:00
        // offset.
        val start = "${today.year}-${today.month + 1}-${today.date}T00:00:00.000000000-00:00"

        // Adding a day rolls month and year as needed: day 31 of month index 11 becomes day 1 of
        // month index 0 in the next year, so the end bound covers all of the base date.
        tomorrow.add(Calendar.DATE, 1)
        val end = "${tomorrow.year}-${tomorrow.month + 1}-${tomorrow.date}T00:00:00.000000000-00:00"

        // The five branches share the same window and callback shape, differing only in endpoint
        // and element type; NONE or any other state issues no request and leaves resultList at
        // Loading.
        when (vitalSignsState) {
            VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE -> {
                // Get心率历史数据
                NetWork.enqueueBody(apiService.getHistoryOfHeartRate(start, end), { response ->
                    // code == -1 时按空列表处理
                    if (response!!.code == -1) {
                        resultList.update {
                            VitalSignHistoryResultState.Success(listOf())
                        }
                    } else {
                        // The try covers only parsing and publishing; a null response fails at the
                        // !! above, outside it, so it is not turned into a Failure state.
                        try {
                            LogUtil.i("心率历史数据：" + response.data)

                            // data is turned into text and read as a JSON array; text that is not
                            // an array makes Gson throw, and the catch publishes Failure. An empty
                            // array yields Success with an empty list, the same as code -1.
                            val list: List<HeartRateHistoryUnit> = Gson().fromJson(
                                response.data.toString(),
                                Array<HeartRateHistoryUnit>::class.java
                            ).toList()
                            resultList.update {
                                VitalSignHistoryResultState.Success(list)
                            }
                        } catch (e: Exception) {
                            // Only a debug line is logged here; the exception itself reaches
                            // collectors through Failure.
                            Log.d("_chen", "请求心率历史数据, 响应发生错误")
                            resultList.update {
                                VitalSignHistoryResultState.Failure(e)
                            }
                        }
                    }
                })
            }

            // Same flow as heart rate, but the whole response is logged before the code check.
            VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> {
                // Get体温历史数据
                NetWork.enqueueBody(apiService.getHistoryOfBodyTemperature(start, end), { response ->
                    LogUtil.i("BodyTemperature:${response}")
                    // code == -1 时按空列表处理
                    if (response!!.code == -1) {
                        resultList.update {
                            VitalSignHistoryResultState.Success(listOf())
                        }
                    } else {
                        try {
                            val list: List<BodyTemperatureHistoryUnit> = Gson().fromJson(
                                response.data.toString(),
                                Array<BodyTemperatureHistoryUnit>::class.java
                            ).toList()
                            resultList.update {
                                VitalSignHistoryResultState.Success(list)
                            }

                        } catch (e: Exception) {
                            Log.d("_chen", "请求体温历史数据, 响应发生错误")

                            resultList.update {
                                VitalSignHistoryResultState.Failure(e)
                            }
                        }
                    }
                })
            }
            // Mirrors the temperature branch, with the response logged up front and elements read
            // as BloodOxygenHistoryUnit.
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN -> {
                // Get血氧饱和度历史数据
                NetWork.enqueueBody(apiService.getHistoryOfBloodOxygen(start, end), { response ->
                    LogUtil.i("BloodOxygen:${response}")

                    // code == -1 时按空列表处理
                    if (response!!.code == -1) {
                        resultList.update {
                            VitalSignHistoryResultState.Success(listOf())
                        }
                    } else {
                        try {
                            val list: List<BloodOxygenHistoryUnit> = Gson().fromJson(
                                response.data.toString(),
                                Array<BloodOxygenHistoryUnit>::class.java
                            ).toList()
                            resultList.update {
                                VitalSignHistoryResultState.Success(list)
                            }
                        } catch (e: Exception) {
                            Log.d("_chen", "请求血氧饱和度历史数据, 响应发生错误")

                            resultList.update {
                                VitalSignHistoryResultState.Failure(e)
                            }
                        }
                    }
                })
            }

            // Same flow as heart rate without the info log; elements are read as
            // BloodPressureHistoryUnit.
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE -> {
                // Get血压历史数据
                NetWork.enqueueBody(apiService.getHistoryOfBloodPressure(start, end), { response ->
                    // code == -1 时按空列表处理
                    if (response!!.code == -1) {
                        resultList.update {
                            VitalSignHistoryResultState.Success(listOf())
                        }
                    } else {
                        try {
                            val list: List<BloodPressureHistoryUnit> = Gson().fromJson(
                                response.data.toString(),
                                Array<BloodPressureHistoryUnit>::class.java
                            ).toList()
                            resultList.update {
                                VitalSignHistoryResultState.Success(list)
                            }
                        } catch (e: Exception) {
                            Log.d("_chen", "请求血压历史数据, 响应发生错误")
                            resultList.update {
                                VitalSignHistoryResultState.Failure(e)
                            }
                        }
                    }
                })
            }

            // Same as the blood pressure branch, with elements read as BloodGlucoseHistoryUnit.
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> {
                // Get血糖历史数据
                NetWork.enqueueBody(apiService.getHistoryOfBloodGlucose(start, end), { response ->
                    // code == -1 时按空列表处理
                    if (response!!.code == -1) {
                        resultList.update {
                            VitalSignHistoryResultState.Success(listOf())
                        }
                    } else {
                        try {
                            val list: List<BloodGlucoseHistoryUnit> = Gson().fromJson(
                                response.data.toString(),
                                Array<BloodGlucoseHistoryUnit>::class.java
                            ).toList()
                            resultList.update {
                                VitalSignHistoryResultState.Success(list)
                            }
                        } catch (e: Exception) {
                            Log.d("_chen", "请求血糖历史数据, 响应发生错误")
                            resultList.update {
                                VitalSignHistoryResultState.Failure(e)
                            }
                        }
                    }
                })
            }

            else -> {}
        }
    }

    // 发送测量数据, 需要传入data
    fun postVitalSignData(data: String, toastEvent: (status: Boolean, message: Int) -> Unit) {
        // Dispatches on the dialog flow, not on the history type loaded at construction, so the
        // two can differ. data is parsed here, before anything is queued, so a malformed value
        // throws NumberFormatException to the caller and nothing is sent.
        when (vitalSignPostDialogVisibleState.value) {
            // 发送心率
            VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE -> {
                // Heart rate must be a whole number: "72" is accepted, while "72.5" throws before
                // the request is built. toastEvent is only handed to the closure object, and when
                // it is called is up to that class.
                NetWork.enqueueBody(
                    apiService.postHeartRate(HeartRate(data.toInt())),
                    HistoryVitalSignsViewModelPostVitalSignDataClosure(toastEvent)
                )
            }
            // 记录体温
            VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> {
                // Temperature, oxygen and glucose accept decimals via toFloat, so "36.6" becomes
                // 36.6f.
                NetWork.enqueueBody(
                    apiService.postBodyTemperature(BodyTemperature(data.toFloat())),
                    HistoryVitalSignsViewModelPostVitalSignDataClosure2(toastEvent)
                )
            }
            // 记录血氧
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN -> {
                NetWork.enqueueBody(
                    apiService.postBloodOxygen(BloodOxygen(data.toFloat())),
                    HistoryVitalSignsViewModelPostVitalSignDataClosure3(toastEvent)
                )
            }
            // 记录血压
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE -> {
                // Expects two numbers separated by a slash: "80/120" gives diastolic 80 and
                // systolic 120, in that order. Parts after the second are ignored, and input
                // without a slash throws IndexOutOfBoundsException at row[1].
                data.split("/").let { row ->
                    val diastolic = row[0]
                    val systolic = row[1]
                    NetWork.enqueueBody(
                        apiService.postBloodPressure(
                            BloodPressure(
                                diastolic.toInt(),
                                systolic.toInt()
                            )
                        ),
                        HistoryVitalSignsViewModelPostVitalSignDataClosure4(toastEvent)
                    )
                }
            }

            // 记录血糖
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> {
                // Glucose is sent as the float parsed from data whatever isMmolL holds; this
                // method does no unit conversion.
                NetWork.enqueueBody(
                    apiService.postBloodGlucose(
                        BloodGlucose(
                            data.toFloat()
                        )
                    ), HistoryVitalSignsViewModelPostVitalSignDataClosure5(toastEvent)
                )
            }
            else -> {}
        }
    }


    /**
     * Flips the flag relative to its current value, so two calls return it to where it started;
     * nothing here converts loaded readings.
     */
    fun changeIsCelsiusState() {
        isCelsius.update {
            !isCelsius.value
        }
    }

    /**
     * Toggles the same way as changeIsCelsiusState and has no effect on the requests this class
     * makes.
     */
    fun changeIsMmolL() {
        isMmolL.update {
            !isMmolL.value
        }
    }
}
