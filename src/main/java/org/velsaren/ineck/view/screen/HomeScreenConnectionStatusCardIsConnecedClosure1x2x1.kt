/*
 * Returns true only when the given device config's type equals the home screen's current device
 * type, and checks this anew on each call.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.model.DeviceConfig
import org.velsaren.ineck.viewmodel.MainViewModel

// 定义Lambda表达式来匹配设备类型

class HomeScreenConnectionStatusCardIsConnecedClosure1x2x1(private val deviceConfig: DeviceConfig, private val viewModel: MainViewModel) : () -> Boolean {

    override fun invoke(): Boolean {

        return deviceConfig.deviceType == viewModel.homeScreen.currentDeviceType

    }

}
