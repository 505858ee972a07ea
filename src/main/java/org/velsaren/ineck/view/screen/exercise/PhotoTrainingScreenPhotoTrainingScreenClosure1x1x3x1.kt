/*
 * An action that advances the shared view model's page index by one each time it runs.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

internal class PhotoTrainingScreenPhotoTrainingScreenClosure1x1x3x1(val viewModel: ImproveDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.pageIndex++
    }
}
