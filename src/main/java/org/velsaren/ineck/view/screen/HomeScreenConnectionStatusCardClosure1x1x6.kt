/*
 * Sets the device screen's vibration flag from a chosen index: 0 enables it, and any other index
 * disables it.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.MainViewModel

// 定义Lambda表达式来设置振动状态

class HomeScreenConnectionStatusCardClosure1x1x6(private val viewModel: MainViewModel) : (Int) -> Unit {

    override fun invoke(index: Int) {

        viewModel.deviceScreen.setVibration(index == 0)

    }

}
