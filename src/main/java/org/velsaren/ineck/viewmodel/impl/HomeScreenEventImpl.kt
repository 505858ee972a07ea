/*
 * Drives the home screen: building it starts a server load of the vital signs for the default date
 * into vitalSignsData, and manual readings are parsed and posted according to which post dialog is
 * visible. Scanning a QR code gathers the UUID that addFollow sends to follow another user. Screen
 * state lives in flows inherited from HomeScreenEvent, which these methods update in place.
 * animateToAngleCV moves angleVC one step at a time through a single cancellable job that
 * clearCameraVideoResource also stops.
 */
package org.velsaren.ineck.viewmodel.impl

import android.Manifest
import android.content.Intent
import android.util.Log

import androidx.lifecycle.viewModelScope

import java.util.Calendar

import kotlin.math.pow

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.velsaren.ineck.R
import org.velsaren.ineck.activity
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.model.vitalsigns.BloodGlucose
import org.velsaren.ineck.model.vitalsigns.BloodOxygen
import org.velsaren.ineck.model.vitalsigns.BloodPressure
import org.velsaren.ineck.model.vitalsigns.BodyTemperature
import org.velsaren.ineck.model.vitalsigns.HeartRate
import org.velsaren.ineck.model.vitalsigns.VitalSignGroupLoadingState
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.qrcode.QRCodeActivity
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.copy
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.defaultDate
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.year
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.view.screen.home.VitalSignsModuleState
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.HomeScreenEvent
import org.velsaren.ineck.viewmodel.user

class HomeScreenEventImpl(
    private val viewModel: MainViewModel
) : HomeScreenEvent() {

    /**
     * UUID obtained from QR code scanning
     */
    var scanUUID = ""

    val initFloatingWindowAnchorState = MutableStateFlow(true)

    // Each angle emission is followed by a 500 ms pause
    val angleDebounceCVFlow = angleVC.onEach { delay(500) }

    /**
     * Job of the running angle animation, kept so a new animation or a reset can cancel it; null
     * until the first animation starts.
     */
    private var animateScope: Job? = null

    init {
        // The first load is triggered on construction; loadVitalSignData only enqueues the
        // request, so this coroutine finishes at once and the result arrives through the
        // callbacks.
        viewModel.viewModelScope.launch {
            loadVitalSignData()
        }
    }

    override fun onScanClick() {
        // Camera permission is requested first. Only when it is granted is QRCodeActivity opened,
        // with its result going to a handler built with this instance; on denial the second
        // closure runs instead.
        ActivityResultUtils.requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            {
                ActivityResultUtils.startActivity(
                    Intent(activity, QRCodeActivity::class.java),
                    HomeScreenEventImplOnScanClickClosure1x1(this)
                )
            },
            HomeScreenEventImplOnScanClickClosure2
        )
    }

    override fun toggleDeviceType(deviceType: DeviceType) {
        // Choosing the type that is already current does nothing.
        if (deviceType == currentDeviceType) {
            return
        }
        // The device config and the Bluetooth repository are switched only when a device type is
        // already set; while it is None, only currentDeviceType changes.
        if (viewModel.deviceScreen.deviceConfig.deviceType != DeviceType.None) {
            viewModel.deviceScreen.deviceConfig.deviceType = deviceType
            viewModel.deviceScreen.bluetoothUtil.deviceRepository?.deviceType = deviceType
        }
        currentDeviceType = deviceType
    }

    override fun addFollow() {
        // The path carries the current user's uuid, and the scanned UUID is passed as
        // following_id.
        NetWork.enqueueBody(
            apiService.addFollow("follows/${user.uuid}/follow?following_id=$scanUUID")
        ) {
            Log.d("mytag", "addFollow: $it")
            DialogUtil.showToast(localeResources.getString(R.string.addattention_success))
        }
    }

    // Loads the vital signs from the default date up to the start of the following day
    override fun loadVitalSignData() {
        val defaultDate = defaultDate
        // A copy is taken so adding a day leaves defaultDate untouched; Calendar.add rolls over
        // the month and year, so the last day of a month yields day 1 of the next.
        val tomorrowDate = defaultDate.copy().apply { add(Calendar.DATE, 1) }
        // Month is offset by one to match Calendar's zero-based months, and no parts are
        // zero-padded, so month index 2 and day 5 give "-3-5T00:00:00.000000000-00:00" after the
        // year.
        val startDate = "${defaultDate.year}-${defaultDate.month + 1}-${defaultDate.date}T00:00:00.000000000-00:00"
        val endDate = "${tomorrowDate.year}-${tomorrowDate.month + 1}-${tomorrowDate.date}T00:00:00.000000000-00:00"

        NetWork.enqueue(
            apiService.getVitalSigns(startDate, endDate),
            { _, throwable ->
                vitalSignsData.update {
                    // A throwable without a message becomes a bare Exception, so the Failure state
                    // always holds a non-null exception.
                    VitalSignGroupLoadingState.Failure(throwable.message?.let { Exception(it) } ?: Exception(), "")
                }
            }, { _, body ->
                try {
                    // A null body makes the !! throw, which the catch turns into a Failure state
                    // instead of letting it escape the callback.
                    vitalSignsData.update { VitalSignGroupLoadingState.Success(body!!.data) }
                } catch (e: Exception) {
                    vitalSignsData.update { VitalSignGroupLoadingState.Failure(e, "") }
                }
            }
        )
    }

    override fun postVitalSignData(data: String, toastEvent: (Boolean, Int) -> Unit) {
        // The visible dialog decides both how data is parsed and which endpoint receives it; any
        // other state posts nothing. toInt and toFloat throw on non-numeric text, and nothing here
        // catches that, so callers must pass numbers.
        when (vitalSignPostDialogVisibleState.value) {
            VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE -> {
                val heartRate = data.toInt()
                NetWork.enqueueBody(
                    apiService.postHeartRate(HeartRate(heartRate)),
                    HomeScreenEventImplPostVitalSignDataClosure(toastEvent)
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> {
                val bodyTemperature = data.toFloat()
                NetWork.enqueueBody(
                    apiService.postBodyTemperature(BodyTemperature(bodyTemperature)),
                    HomeScreenEventImplPostVitalSignDataClosure2(toastEvent)
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN -> {
                val bloodOxygen = data.toFloat()
                NetWork.enqueueBody(
                    apiService.postBloodOxygen(BloodOxygen(bloodOxygen)),
                    HomeScreenEventImplPostVitalSignDataClosure3(toastEvent)
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE -> {
                // Expects "systolic/diastolic", e.g. "120/80" gives 120 and 80; text without a
                // slash throws on destructuring, and parts after the second are ignored.
                val (systolicBloodPressure, diastolicBloodPressure) = data.split("/")
                NetWork.enqueueBody(
                    apiService.postBloodPressure(BloodPressure(
                        systolicBloodPressure.toInt(),
                        diastolicBloodPressure.toInt())
                    ),
                    HomeScreenEventImplPostVitalSignDataClosure4(toastEvent)
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> {
                val bloodGlucose = data.toFloat()
                NetWork.enqueueBody(
                    apiService.postBloodGlucose(BloodGlucose(bloodGlucose)),
                    HomeScreenEventImplPostVitalSignDataClosure5(toastEvent)
                )
            }
            else -> {}
        }
    }

    fun changeVitalSignsModuleStateVisibleState(state: VitalSignsModuleState) {
        vitalSignsModuleVisibleState.update { state }
    }

    override fun changeVitalSignPostDialogVisibleState(state: VitalSignPostDialogVisibleState) {
        vitalSignPostDialogVisibleState.update { state }
    }

    override fun onChangeCameraScanModel(isScan: Boolean) {
        isCameraScanModel.update { isScan }
    }

    override fun onChangeAngleCV(newAngle: Int) {
        angleVC.update { newAngle }
    }

    override fun changeIsCelsiusState(state: Boolean) {
        isCelsiusState.update { state }
    }

    override fun changeIsMmolLState(state: Boolean) {
        isMmolL.update { state }
    }

    fun animateToAngleCV(newAngle: Int) {
        animateScope?.cancel() // 取消前一个协程任务
        // Steps one unit every 30 ms in whichever direction is needed, so going from 10 to 40
        // takes 30 steps, about 900 ms; at most one of the two loops runs.
        animateScope = viewModel.viewModelScope.launch {
            while (angleVC.value > newAngle) {
                onChangeAngleCV(angleVC.value - 1)
                delay(30)
            }
            while (angleVC.value < newAngle) {
                onChangeAngleCV(angleVC.value + 1)
                delay(30)
            }
        }
    }

    fun clearCameraVideoResource() {
        onChangeCameraScanModel(false)
        // The animation is cancelled before the angle is reset, so a running job cannot move it
        // away from 0 afterwards.
        animateScope?.cancel()
        angleVC.update { 0 }
    }

    fun fittedFunctionForVC(x: Float, x0: Float): Double {
        // Cubic in d = x - x0 with no constant term, so x equal to x0 gives 0; the linear
        // coefficient 186587835889043E-14 is about 1.8659, and d = 10 gives about 0.2036 + 3.0330
        // + 18.6588 = 21.8954.
        return 0.000203608124796145 * (x - x0).pow(3) + 0.0303301565742188 * (x - x0).pow(2) + 186587835889043E-14 * (x - x0);

    }

    fun fittedFunctionForVC2(x: Float, x0: Float): Double {
        // Same shape with slightly different coefficients: d = 10 gives 0.1971 + 3.066 + 19.0631 =
        // 22.3262.
        return 0.0001971016 * (x - x0).pow(3) + 0.03066 * (x - x0).pow(2) + 1.90631 * (x - x0);
    }
}
