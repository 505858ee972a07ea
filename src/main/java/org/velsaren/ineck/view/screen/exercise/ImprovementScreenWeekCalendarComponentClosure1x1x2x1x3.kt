/*
 * No-argument callback that logs the calendar it captured, then passes that same Calendar object
 * to the view model's changeTargetCalendar.
 */
package org.velsaren.ineck.view.screen.exercise

import java.util.Calendar
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

internal class ImprovementScreenWeekCalendarComponentClosure1x1x2x1x3(private val calendar: Calendar, private val viewModel: ImprovementEvent) :
    Function0<Unit> {
    override fun invoke() {
        LogUtil.i("last week calendar:${calendar}")
        viewModel.changeTargetCalendar(calendar)
    }
}
