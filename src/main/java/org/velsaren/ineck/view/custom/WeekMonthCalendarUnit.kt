package org.velsaren.ineck.view.custom

/**
 * Week+Month calendar unit
 */
data class WeekMonthCalendarUnit(
    var date: Int = 1,
    var currentMonth: Int = 1,
    var currentYear: Int = 1970,
    var isBelongCurrentMonth: Boolean = false
)
