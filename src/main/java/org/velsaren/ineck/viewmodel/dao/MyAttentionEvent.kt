/*
 * Follow-list actions: removing a follow, adding one by a nullable uuid, and sending a report
 * through a MainViewModel.
 */
package org.velsaren.ineck.viewmodel.dao

import org.velsaren.ineck.viewmodel.MainViewModel

interface MyAttentionEvent {
    /**
     * 删除用户
     */
    fun deleteFollow()

    /**
     * 添加用户
     */
    fun addFollow(uuid:String?)


    /**
     * 主界面
     */
    fun sendReport(viewModel: MainViewModel)
}
