/*
 * Backs the followed-users screen. It keeps the list of follows and the one the user picked, and
 * it acts on that pick. Adding and deleting follows go through NetWork.enqueueBody, and only a
 * successful delete changes the local list. Reporting hands the picked follow's email to
 * MainViewModel and returns to the main route, so selectFollow must be set before sendReport or
 * deleteFollow is called.
 */
package org.velsaren.ineck.viewmodel

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.model.angles.Follow
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.popScreen
import org.velsaren.ineck.viewmodel.dao.MyAttentionEvent

/** 我的关注
 * @property selectFollow Follow?
 * @property list SnapshotStateList<Follow>
 * @property sendReportDialogVisible Boolean
 */
class MyAttentionViewModel : BaseViewModel(), MyAttentionEvent {

    /**
     * Set by the screen before the actions below. When it is null, sendReport passes an empty
     * email and deleteFollow does nothing.
     */
    var selectFollow: Follow? = null
    var list = mutableStateListOf<Follow>()
    var sendReportDialogVisible by mutableStateOf(false)

    override fun sendReport(viewModel: MainViewModel) {
        viewModel.reportScreen.email = selectFollow?.email ?: ""
        viewModel.reportScreen.sendEmailDialogVisible = true
        viewModel.pageIndex = 3
        popScreen(Screen.Main.route)
    }

    override fun addFollow(uuid: String?) {
        // The current user's uuid goes in the path and the followed uuid goes in the query.
        val path = "follows/${user.uuid}/follow?following_id=${uuid}"
        NetWork.enqueueBody(apiService.addFollow(path)) {
            Log.d("mytag", "addFollow: $it")
            DialogUtil.showToast(localeResources.getString(R.string.addattention_success))
        }
    }

    override fun deleteFollow() {
        selectFollow?.let {
            it.uuid?.let { path->
                NetWork.enqueueBody(apiService.deleteFollow(following_id = path)){
                    list.remove(selectFollow)
                }
            }
        }
    }

}
