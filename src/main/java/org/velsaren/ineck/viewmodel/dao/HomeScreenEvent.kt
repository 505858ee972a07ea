/*
 * Holds the home-screen state shared between a view model and its UI, and declares the actions
 * that subclasses must implement. The state comes in two kinds: MutableStateFlow fields, which
 * collectors observe as streams, and Compose mutableStateOf fields, which trigger recomposition
 * directly when written. Every field starts at a fixed default, and the abstract actions supply
 * all behaviour.
 */
package org.velsaren.ineck.viewmodel.dao

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow

import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.model.vitalsigns.VitalSignGroupLoadingState
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.view.screen.home.VitalSignsModuleState
import org.velsaren.ineck.viewmodel.DetectedResult

abstract class HomeScreenEvent
{
    // This is a plain field rather than state, so changing it notifies neither Compose nor flow
    // collectors.
    var detectResultValueForFitted: Float = 0f
    val vitalSignsData: MutableStateFlow<VitalSignGroupLoadingState> = MutableStateFlow(VitalSignGroupLoadingState.Loading)
    val vitalSignPostDialogVisibleState: MutableStateFlow<VitalSignPostDialogVisibleState> = MutableStateFlow(VitalSignPostDialogVisibleState.NONE)
    val vitalSignsModuleVisibleState: MutableStateFlow<VitalSignsModuleState> = MutableStateFlow(VitalSignsModuleState.HIDDEN)
    val isShowVideoScanDialog: MutableState<Boolean> = mutableStateOf(false)
    val detectResultState: MutableStateFlow<DetectedResult> = MutableStateFlow(DetectedResult.None)
    val isCameraScanModel: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isBootVCGuideScreen: MutableState<Boolean> = mutableStateOf(false)
    val isBootQuestionnaireVCGuideScreen: MutableState<Boolean> = mutableStateOf(false)
    val isShowVCGuideDetectResultDialog: MutableState<Boolean> = mutableStateOf(false)
    val isShowQuestionnaireVCGuideDetectResultDialog: MutableState<Boolean> = mutableStateOf(false)
    val isCaptureFace: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val angleVC: MutableStateFlow<Int> = MutableStateFlow(0)
    var lastUpdateTime: Long = 0L
    // Both unit flags default to true only when currentLocale equals Locale.CHINESE, which carries
    // just the language zh, so a locale with a country such as zh_CN is not equal to it.
    val isCelsiusState: MutableStateFlow<Boolean> = MutableStateFlow(currentLocale == Locale.CHINESE)
    val isMmolL: MutableStateFlow<Boolean> = MutableStateFlow(currentLocale == Locale.CHINESE)
    // Because this is delegated to Compose state, a composable that reads currentDeviceType
    // recomposes when it changes; it starts as aiNeck.
    var currentDeviceType: DeviceType by mutableStateOf(DeviceType.aiNeck)
    var recalibrationDialogVisible by mutableStateOf(false)
    var showPowerDialogVisibleState by mutableStateOf(false)
    var showEnterAiNeckDetect by mutableStateOf(false)
    // mutableIntStateOf holds the Int without boxing; the value starts at 0.
    var theClickType by mutableIntStateOf(0)
    var addAttentionDialogVisible by mutableStateOf(false)

    abstract fun loadVitalSignData()
    abstract fun postVitalSignData(data: String, toastEvent: (Boolean, Int) -> Unit)
    abstract fun changeVitalSignPostDialogVisibleState(state: VitalSignPostDialogVisibleState)
    abstract fun onChangeCameraScanModel(isScan: Boolean)
    abstract fun onChangeAngleCV(newAngle: Int)
    abstract fun changeIsCelsiusState(state: Boolean)
    abstract fun changeIsMmolLState(state: Boolean)
    abstract fun toggleDeviceType(deviceType: DeviceType)
    abstract fun addFollow()
    abstract fun onScanClick()
}
