/*
 * Enumerates device kinds, each tying an unconnected drawable resource id and connected drawables
 * for -15, 0, 15, 30 and 45, plus a network name string.
 */
package org.velsaren.ineck.model

import org.velsaren.ineck.R

enum class DeviceType(val unconnectedDrawable:Int = 0, val connectedDrawable_negative_15:Int= 0,
                      val connectedDrawable_0:Int= 0, val connectedDrawable_15:Int= 0,
                      val connectedDrawable_30:Int= 0, val connectedDrawable_45:Int= 0, val netWorkName:String = "") {
    /**
     * None takes every default, so each drawable field is 0, which Android never assigns as a
     * resource id.
     */
    None,
    aiNeck(R.drawable.img_no_device_aineck,
        R.drawable.img_no_device_aineck_negative_15,
        R.drawable.img_aineck_0,
        R.drawable.img_aineck_15,
        R.drawable.img_aineck_30,
        R.drawable.img_aineck_45,
        "neck"),
    /**
     * aiNeckCV shares every drawable with aiNeck; only netWorkName differs.
     */
    aiNeckCV(R.drawable.img_no_device_aineck,
        R.drawable.img_no_device_aineck_negative_15,
        R.drawable.img_aineck_0,
        R.drawable.img_aineck_15,
        R.drawable.img_aineck_30,
        R.drawable.img_aineck_45,
        "neckCV"),
    aiBack(R.drawable.img_no_device_aiback,
        R.drawable.img_aiback_0,
        R.drawable.img_aiback_0,
        R.drawable.img_aiback_15,
        R.drawable.img_aiback_30,
        R.drawable.img_aiback_45,
        "back"),
    /**
     * aiBackCV shares every drawable with aiBack; only netWorkName differs.
     */
    aiBackCV(R.drawable.img_no_device_aiback,
        R.drawable.img_aiback_0,
        R.drawable.img_aiback_0,
        R.drawable.img_aiback_15,
        R.drawable.img_aiback_30,
        R.drawable.img_aiback_45,
        "backCV");

}
