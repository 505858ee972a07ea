/*
 * An action that moves the view model's page index forward by one on each call.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

internal class PhotoTrainingScreenPhotoTrainingScreenClosure1x2x2(val viewModel: ImproveDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.pageIndex++
    }
}
