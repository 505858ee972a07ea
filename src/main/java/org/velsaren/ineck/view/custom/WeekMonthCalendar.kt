/*
 * Builds a month view as a list of seven-slot weeks around an anchor date, where each slot holds a
 * date, month, year and an in-month flag. A render first fills the week that holds the anchor,
 * spilling into the neighbouring months at its edges. It then prepends earlier weeks and appends
 * later weeks until the whole month is covered. Every render clears weeks and rewrites the shared
 * currentMonth, so turnOnPreviousMonth and turnOnNextMonth each rebuild the grid from scratch.
 */
package org.velsaren.ineck.view.custom

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.dayOfWeek
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.monthLastDay
import org.velsaren.ineck.util.year
import java.util.ArrayList
import java.util.Calendar

/**
 * Week+Month calendar view
 */
data class WeekMonthCalendar (
    var weeks: MutableList<SingleWeekMonthCalendar> = ArrayList()
){
    /**
     * Compose snapshot flag that is set to true only after a full render has finished.
     */
    private var isInitRendered by mutableStateOf(false)
    /**
     * Month of the anchor date, kept 1-based: one is added to month, and neighbouring months wrap
     * from 12 to 1 and from 1 back to 12.
     */
    private var currentMonth by mutableIntStateOf(0)

    init {
        // Discards any weeks passed to the constructor, so weeks[0] exists as a blank week before
        // the first render.
        weeks.clear()
        weeks.add(SingleWeekMonthCalendar())
    }

    fun initRenderCalendarData(initDate: Calendar){
        weeks.clear()
        weeks.add(SingleWeekMonthCalendar())

        // dayOfWeek is used directly as the anchor's slot index, and the loops below assume it
        // falls in 0 through 6.
        val currentDateNumber = initDate.date
        val currentDayNumber = initDate.dayOfWeek
        val currentMonthLastDay = initDate.monthLastDay

        //Get current month value
        currentMonth = initDate.month +1

        //render initial data
        weeks[0].dates[currentDayNumber].apply {
            date = currentDateNumber
            currentMonth = this@WeekMonthCalendar.currentMonth
            currentYear = initDate.year
            isBelongCurrentMonth = true
        }

        //Calculate week day one in current month(on the left side)
        for (i in currentDayNumber downTo 0){
            if (i == currentDayNumber) continue
            val dayUnit = weeks[0].dates[i]
            val dayNumInCurMonth = currentDateNumber - (currentDayNumber-i)
            if (dayNumInCurMonth<=0){
                //display the value of the previous month

                dayUnit.apply {
                    currentMonth = if(this@WeekMonthCalendar.currentMonth-1 > 0) this@WeekMonthCalendar.currentMonth-1 else 12
                    date = getDaysInMonth(initDate.year,this@WeekMonthCalendar.currentMonth-1) + dayNumInCurMonth
                    currentYear = if(this@WeekMonthCalendar.currentMonth-1 > 0) initDate.year else initDate.year-1
                    isBelongCurrentMonth = false
                }
            }else{
                dayUnit.apply {
                    date = dayNumInCurMonth
                    currentMonth = this@WeekMonthCalendar.currentMonth
                    currentYear = initDate.year
                    isBelongCurrentMonth = true
                }
            }
        }

        //Calculate week day in current month(on the right side)
        for (i in currentDayNumber ..6){
            if (i == currentDayNumber) continue
            val dayUnit = weeks[0].dates[i]
            val dayNumInCurMonth = currentDateNumber + (i - currentDayNumber)
            if(dayNumInCurMonth > currentMonthLastDay){
                //display the value of the next month
                dayUnit.apply {
                    date = dayNumInCurMonth - currentMonthLastDay
                    currentMonth = if(this@WeekMonthCalendar.currentMonth+1 <= 12) this@WeekMonthCalendar.currentMonth+1 else 1
                    currentYear = if(this@WeekMonthCalendar.currentMonth+1 <= 12) initDate.year else initDate.year+1
                    isBelongCurrentMonth = false
                }
            }else{
                dayUnit.apply {
                    date = dayNumInCurMonth
                    currentMonth = this@WeekMonthCalendar.currentMonth
                    currentYear = initDate.year
                    isBelongCurrentMonth = true
                }
            }
        }

        //Calculate the week display of other days in the current month
        val  weekList = (weeks[0].copy())
        val lastDay = weekList.dates.last()
        val firstDay = weekList.dates.first()

        // Rounds (date - 1) / 7 up to get the number of whole weeks needed before day 1. A first
        // slot of 7 leaves 6 earlier days, which needs one week. A first slot of 8 gives 8 / 7 =
        // 1.
        val headWeekCount = if (firstDay.isBelongCurrentMonth && firstDay.date != 1){
            if ((firstDay.date-1) % 7 == 0){
                firstDay.date / 7
            }else{
                (firstDay.date-1)/7 + 1
            }
        }else{
            0
        }

        // Rounds the days left after the last slot up to whole weeks. A last slot of 13 in a
        // 31-day month leaves 18 days, so 18 / 7 + 1 = 3 weeks.
        val tailWeekCount = if (lastDay.isBelongCurrentMonth && lastDay.date != currentMonthLastDay){
            if ((currentMonthLastDay - lastDay.date)%7 == 0){
                (currentMonthLastDay - lastDay.date)/7
            }else{
                (currentMonthLastDay - lastDay.date)/7 + 1
            }
        }else{
            0
        }

        //Prefill the calendar display of the forward week in the current month
        if (headWeekCount > 0){
            for (j in 0 until headWeekCount){
                val weekCalendar = SingleWeekMonthCalendar()
                // weeks.first() is the week prepended on the previous pass, so each new week
                // continues seven days earlier. A first number of 7 yields 0 to 6, and 0 becomes
                // the prior month's getDaysInMonth value.
                val firstDayNumber = weeks.first().getDateNumList().first().toInt()

                for (i in weekCalendar.dates.indices){
                    val newDate = firstDayNumber - (7 - i)
                    weekCalendar.dates[i].apply {
                        if (newDate < 1){
                            date = getDaysInMonth(initDate.year,this@WeekMonthCalendar.currentMonth-1) + newDate
                            currentMonth = if (this@WeekMonthCalendar.currentMonth-1 > 0) this@WeekMonthCalendar.currentMonth-1 else 12
                            currentYear = if (this@WeekMonthCalendar.currentMonth-1 > 0) initDate.year else initDate.year-1
                            isBelongCurrentMonth = false
                        }else{
                            date = newDate
                            currentMonth = this@WeekMonthCalendar.currentMonth
                            currentYear = initDate.year
                            isBelongCurrentMonth = true
                        }
                    }
                }
                weeks.add(0,weekCalendar)
            }
        }

        //Calendar display backfilled for the following week of the current month
        if (tailWeekCount > 0){
            for (j in 0 until tailWeekCount){
                val weekCalendar = SingleWeekMonthCalendar()
                // weeks.last() is the week just appended. A last number of 27 yields 28 to 34, and
                // in a 31-day month 32 to 34 become 1 to 3 of the next month.
                val lastDayNumber = weeks.last().getDateNumList().last().toInt()
                for (i in weekCalendar.dates.indices){
                    val newDate = lastDayNumber + i + 1
                    weekCalendar.dates[i].apply {
                        if (newDate > currentMonthLastDay){
                            date = newDate - currentMonthLastDay
                            currentMonth = if(this@WeekMonthCalendar.currentMonth+1 <=12) this@WeekMonthCalendar.currentMonth+1 else 1
                            currentYear = if(this@WeekMonthCalendar.currentMonth+1 <=12) initDate.year else initDate.year+1
                            isBelongCurrentMonth = false
                        }else{
                            date = newDate
                            currentMonth = this@WeekMonthCalendar.currentMonth
                            currentYear = initDate.year
                            currentYear = initDate.year
                            isBelongCurrentMonth = true
                        }
                    }
                }
                weeks.add(weekCalendar)
            }
        }

        isInitRendered = true
    }

    /**
     * Re-renders around the given date with no bound check, unlike turnOnNextMonth.
     */
    fun turnOnPreviousMonth(initDayOfPreviousCalendar: Calendar){

        initRenderCalendarData(initDayOfPreviousCalendar)
    }

    fun turnOnNextMonth(initDayNextCalendar: Calendar , today: Calendar){
        // Calendar.compareTo compares instants, so an anchor later than today leaves the current
        // grid unchanged.
        if(initDayNextCalendar.compareTo(today) >0){
            return
        }
        initRenderCalendarData(initDayNextCalendar)
    }

    /**
     * Logs every slot under the "_dev" tag with its week number, slot index and year-month-date,
     * so a render can be inspected.
     */
    private fun printWeekMonthCalendar(){
        for ((weekIndex ,  weekMonthCalendar) in weeks.withIndex()){

            for ((dayIndex,dayUnit) in (weekMonthCalendar.dates.withIndex())){
                Log.d("_dev","第${weekIndex+1}周, 星期${dayIndex}, ${dayUnit.currentYear}-${dayUnit.currentMonth}-${dayUnit.date} ")
            }
        }
    }

}
