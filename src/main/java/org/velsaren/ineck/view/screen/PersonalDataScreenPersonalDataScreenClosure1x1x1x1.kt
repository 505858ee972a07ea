/*
 * Handles a choice from the avatar bottom dialog by starting the matching picture request on the
 * view model. The camera path checks the CAMERA permission first; if it is not granted, it sets
 * the view model's permission dialog flag instead of opening the camera.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.viewmodel.PersonalDataViewModel

internal class PersonalDataScreenPersonalDataScreenClosure1x1x1x1(
    private val viewModel: PersonalDataViewModel,
    private val avatarBottomDialogVisible: MutableState<Boolean>
) : (Int) -> Unit {
    // index 0 takes a photo with the camera, index 1 picks one from the album
    override fun invoke(index: Int) {
        when (index) {
            0 -> {
                if (ActivityResultUtils.checkPermissions(arrayOf("android.permission.CAMERA"))) {
                    viewModel.getPictureFromCamera()
                } else {
                    viewModel.showPowerDialogVisibleState = true
                }
            }
            1 -> viewModel.getPictureFromAlbum()
        }
        // This runs after the when for every index, including values no branch matches, so the
        // avatar dialog always closes.
        avatarBottomDialogVisible.value = false
    }
}
