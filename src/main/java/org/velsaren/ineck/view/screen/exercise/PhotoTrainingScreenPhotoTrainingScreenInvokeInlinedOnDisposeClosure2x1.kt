/*
 * Cleans up when the photo training screen leaves composition: it logs, resets the view model's
 * page index to 0 and hides the finished dialog, then detaches the lifecycle observer from its
 * owner.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

class PhotoTrainingScreenPhotoTrainingScreenInvokeInlinedOnDisposeClosure2x1(
    private val viewModel: ImproveDetailViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        LogUtil.i("PhotoScreen onDispose")
        // Resetting here means a later return to the screen starts at the first page with the
        // dialog closed.
        viewModel.pageIndex = 0
        viewModel.finishedDialogVisible = false
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
