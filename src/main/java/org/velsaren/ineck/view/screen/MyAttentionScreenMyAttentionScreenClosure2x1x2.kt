/*
 * Fills a lazy list with one Item per Follow in listDelegate, each given three callbacks: open the
 * chat route with the follow's uuid, show the report dialog, or delete. The report and delete
 * callbacks store the row's follow in viewModel.selectFollow first.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State

import org.velsaren.ineck.Screen
import org.velsaren.ineck.model.angles.Follow
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.MyAttentionViewModel

internal class MyAttentionScreenMyAttentionScreenClosure2x1x2(
    private val listDelegate: State<List<Follow>>,
    private val viewModel: MyAttentionViewModel
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val list = listDelegate.value
        // No key is passed, so rows are identified by position.
        lazyListScope.items(list) { follow ->
            Item(follow,
                {
                    startScreen(Screen.Chat.route + "?uuid=${follow.uuid}")
                },
                {
                    viewModel.selectFollow = follow
                    viewModel.sendReportDialogVisible = true
                },
                {
                    viewModel.selectFollow = follow
                    viewModel.deleteFollow()
                }
            )
        }
    }
}
