/*
 * Returns 20 dp converted to pixels through toPx on every call.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.unit.dp
import org.velsaren.ineck.util.toPx

internal object DayCalendarMinDragWidthClosure2 : () -> Float {
    override fun invoke(): Float = 20.dp.toPx()
}
