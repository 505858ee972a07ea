/*
 * Replaces the view model's followed list with the list carried by a response.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.angles.FollowList
import org.velsaren.ineck.viewmodel.MyAttentionViewModel

internal class MyAttentionScreenMyAttentionScreenClosure1x1(private val viewModel: MyAttentionViewModel) : (BaseResponse<FollowList>?) -> Unit {
    override fun invoke(response: BaseResponse<FollowList>?) {
        // A null response or null data leaves the current list untouched; otherwise the list is
        // cleared before refilling, so entries from an earlier load are not kept.
        response?.data?.let {
            viewModel.list.clear()
            viewModel.list.addAll(it.following_list)
        }
    }
}
