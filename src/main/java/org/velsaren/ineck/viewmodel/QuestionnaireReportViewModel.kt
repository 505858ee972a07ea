/*
 * Holds the cervical-vertebrae status for a report screen as Compose state. It starts from a fixed
 * default and is replaced when getCervicalVertebraeResult's request answers with code 1.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.velsaren.ineck.model.CervicalVertebraeResult
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.TimeUtil

class QuestionnaireReportViewModel(private val viewModel: MainViewModel): BaseViewModel() {
    /**
     * Default until a fetch succeeds: frequency 1, duration "0:0", status "健康". It stays if the
     * request fails or returns another code.
     */
    var cervicalVertebraeResult by mutableStateOf(CervicalVertebraeResult(frequency = 1, duration = "0:0", healthStatus = "健康"))
    /**
     * Read once at construction, so it keeps that value for the view model's whole life.
     */
    var nowDate = TimeUtil.getCurrentDate()


    //获取颈椎状态数据
    fun getCervicalVertebraeResult() {
        NetWork.enqueueBody(
            apiService.getCervicalVertebraeResult()
        ) { response: BaseResponse<CervicalVertebraeResult>? ->
            LogUtil.i("getCervicalVertebrae $response")
            if (response != null) {
                // Only code 1 replaces the result; a null response or any other code keeps the
                // previous value.
                if (response.code == 1) {
                    cervicalVertebraeResult = response.data
                }
            }
        }
    }
}
