/*
 * Callback run after a vital sign upload finishes. It shows a short toast naming the vital sign
 * and the outcome, then reloads the history list and the home screen's vital sign data. The toast
 * is posted to the main dispatcher through AppCoroutineScope, while both reloads start right away
 * on the calling thread.
 */
package org.velsaren.ineck.view.screen

import android.content.Context
import android.widget.Toast
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.util.AppCoroutineScope
import org.velsaren.ineck.viewmodel.HistoryVitalSignsViewModel
import org.velsaren.ineck.viewmodel.MainViewModel

class HistoryVitalSignsScreenHistoryVitalSignsScreenClosure3x1(
    private val viewModel: HistoryVitalSignsViewModel,
    private val vitalSignNumberState: Int,
    private val mainViewModel: MainViewModel,
    private val context: Context
) : (Boolean, Int) -> Unit {

    override fun invoke(success: Boolean, title: Int) {
        AppCoroutineScope.scope.launch(Dispatchers.Main) {
            Toast.makeText(
                context,
                if (currentLocale == Locale.CHINESE) {
                    context.resources.getString(title) +
                            "数据上传${
                                if (success)
                                    "成功！"
                                else
                                    "失败，请稍后重试 ~"
                            }"
                } else {
                    context.resources.getString(title) + " data uploaded ${
                        if (success)
                            "successfully!"
                        else
                            "failed, please try again later~"
                    }"
                }
                , Toast.LENGTH_SHORT
            ).show()
        }
        // Reloads whether success is true or false, using the same Int-to-state mapping as the
        // dialog handler.
        viewModel.loadVitalSignHistoryData(
            mapToVitalSignState(vitalSignNumberState)
        )
        //更新首页数据
        mainViewModel.homeScreen.loadVitalSignData()
    }
}
