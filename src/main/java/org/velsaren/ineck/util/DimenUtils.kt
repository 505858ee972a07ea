/*
 * Converts pixels to sp, rounding to the nearest whole number by adding 0.5.
 */
package org.velsaren.ineck.util

import android.content.Context

object DimenUtils {
    fun pxToSp(context: Context, px: Int): Int {
        return (px / context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }
}
