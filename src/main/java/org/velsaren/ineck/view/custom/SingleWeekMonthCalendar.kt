package org.velsaren.ineck.view.custom

/**
 * 此文件记录的代表一周的日历数据, 仅用来在月日历视图中作为日历UI数据源
 * @param dates 代表这周的具体每天的日信息
 */
data class SingleWeekMonthCalendar(
    val dates: MutableList<WeekMonthCalendarUnit> =
        mutableListOf(
            WeekMonthCalendarUnit()
            , WeekMonthCalendarUnit()
            , WeekMonthCalendarUnit()
            , WeekMonthCalendarUnit()
            , WeekMonthCalendarUnit()
            , WeekMonthCalendarUnit()
            , WeekMonthCalendarUnit()
        )
){
    /**
     * 向月日历中填入某个日期的日历信息
     * @param date 期望填入月日历的数据
     * @param position 日期信息填写到具体的哪天位置
     * @return 写入数据的成功与否
     */
    fun fillInWeekCalendar(date : WeekMonthCalendarUnit, position : Int): Boolean {
        // The list always holds seven entries, so only positions 0 to 6 are valid; a date below 1
        // is refused and the list stays unchanged.
        if(!(position in 0..6) || date.date < 1) {
            //不应该填入这样的数据(不合理数据或越界数据)...
            return false
        }
        //否则还是填入合理数据...
        dates[position] = date
        return true
    }

    /**
     * 更改月日历中某个日期的日历信息，与上面一个函数完全相同主体逻辑
     * @param newDate 期望填入月日历的数据
     * @param position 日期信息填写到具体的哪天位置
     * @return 写入数据的成功与否
     */
    fun changeInWeekCalendar(newDate : WeekMonthCalendarUnit, position: Int): Boolean {
        // These are the same checks as fillInWeekCalendar, so either call can overwrite any slot,
        // even one already filled.
        if(!(position in 0..6) || newDate.date < 1) {
            //不应该填入这样的数据(不合理数据或越界数据)...
            return false
        }
        //否则还是填入合理数据...
        dates[position] = newDate
        return true
    }

    /**
     * 获得日历当前所有日期序号 (备用)
     */
    fun getDateNumList(): List<Int> {
        return dates.map { date -> date.date }
    }
}
