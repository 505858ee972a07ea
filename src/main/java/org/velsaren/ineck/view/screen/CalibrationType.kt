/*
 * Lists the calibration stages and their failure states, each carrying a neck and a back drawable
 * id. Every constant passes both ids, so the 0 defaults go unused.
 */
package org.velsaren.ineck.view.screen

import androidx.annotation.DrawableRes
import org.velsaren.ineck.R

internal enum class CalibrationType(
    @param:DrawableRes val aiNeckDrawable: Int = 0,
    @param:DrawableRes val aiBackDrawable: Int = 0,
) {
    HeadUp(
        R.drawable.img_calibration_headup_aineck,
        R.drawable.img_calibration_headup_aiback,
    ),
    BendNeck(
        R.drawable.img_calibration_bendneck,
        R.drawable.img_calibration_bendback,
    ),
    /**
     * The step closure enters the failure states, and the button action turns them back into
     * HeadUp or BendNeck.
     */
    HeadUpFailed(
        R.drawable.img_calibration_headup_aineck,
        R.drawable.img_calibration_headup_aiback,
    ),
    BendNeckFailed(
        R.drawable.img_calibration_headup_aineck,
        R.drawable.img_calibration_headup_aiback,
    ),
}
