/*
 * Runs the view model's test on the IO dispatcher when invoked, then handles every status the
 * callback delivers by launching a block on the main dispatcher.
 */
package org.velsaren.ineck.view.screen

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velsaren.ineck.viewmodel.MainViewModel

// 定义Lambda表达式来启动测试操作

class HomeScreenConnectionStatusCardClosure1x1x5x1x1(private val coroutineScope: CoroutineScope, private val viewModel: MainViewModel, private val context: Context) : () -> Unit {

    override fun invoke() {

        coroutineScope.launch(Dispatchers.IO) {

            // Captures the IO coroutine's own scope so the callback can launch its main-thread
            // work as children of that coroutine.
            val scope = this

            viewModel.doTest(HomeScreenConnectionStatusCardClosure1x1x5x1x1x1x1(scope, context)) { status ->

                scope.launch(Dispatchers.Main, block = HomeScreenConnectionStatusCardClosure1x1x5x1x1x1x2x1(status)) // 确保 UI 更新在主线程执行

            }

        }

    }

}
