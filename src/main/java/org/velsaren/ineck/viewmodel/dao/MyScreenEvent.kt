/*
 * Holds the logout confirmation dialog's visibility as a flow that starts hidden, and leaves
 * showing it and handling logout to subclasses.
 */
package org.velsaren.ineck.viewmodel.dao

import kotlinx.coroutines.flow.MutableStateFlow

abstract class MyScreenEvent {


    // 是否展示退出登录的提示弹窗
    val isVisibleLogoutTipDialog = MutableStateFlow(false)

    /**
     * 改变退出登录的弹窗的状态
     */
    abstract fun changeIsVisibleLogoutTipDialog(state: Boolean)

    /**
     * 点击登出
     */
    abstract fun onLogoutClick()
}
