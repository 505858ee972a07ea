/*
 * Supplies the minimum drag distance, 40 dp converted to pixels, each time it is invoked.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.unit.dp
import org.velsaren.ineck.util.toPx

/**
 * 定义最小拖动宽度
 */
internal object MonthCalendarMinDragWidthClosure2 : () -> Float
{
    override fun invoke() = 40.dp.toPx()
}
