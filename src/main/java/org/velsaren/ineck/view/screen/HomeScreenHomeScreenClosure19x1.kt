/*
 * Tells the user the outcome of a data upload in a short toast, then reloads vital sign data.
 */
package org.velsaren.ineck.view.screen

import kotlinx.coroutines.launch

internal class HomeScreenHomeScreenClosure19x1(
    private val viewModel: org.velsaren.ineck.viewmodel.MainViewModel,
    private val context: android.content.Context
) : Function2<Boolean, Int, Unit> {
    override fun invoke(success: Boolean, title: Int) {
        // The toast is launched on the Main dispatcher and not awaited, so loadVitalSignData is
        // called right after the launch, before the toast is guaranteed to show.
        org.velsaren.ineck.util.AppCoroutineScope.scope.launch(kotlinx.coroutines.Dispatchers.Main) {
            // The title resource id is resolved and placed first in the message. The text is
            // Chinese only when currentLocale equals Locale.CHINESE, otherwise English, and
            // success picks the success or retry wording.
            android.widget.Toast
                .makeText(
                    context,
                    if (org.velsaren.ineck.currentLocale == java.util.Locale.CHINESE) {
                        "${context.resources.getString(title)}数据上传${if (success) "成功！" else "失败，请稍后重试 ~"}"
                    } else {
                        "${context.resources.getString(title)} data uploaded ${if (success) "successfully!" else "failed, please try again later~"}"
                    },
                    android.widget.Toast.LENGTH_SHORT
                )
                .show()
        }
        viewModel.homeScreen.loadVitalSignData()
    }
}
