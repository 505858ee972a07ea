package org.velsaren.ineck.util

import java.text.DateFormat
import java.util.Calendar
import org.velsaren.ineck.currentLocale

val Calendar.year: Int
    get() = get(Calendar.YEAR)

/** 0-based, as Calendar.MONTH. */
val Calendar.month: Int
    get() = get(Calendar.MONTH)

/** The day of the month. */
var Calendar.date: Int
    get() = get(Calendar.DAY_OF_MONTH)
    set(value) = set(Calendar.DAY_OF_MONTH, value)

/** The number of days in this month. */
val Calendar.monthLastDay: Int
    get() = getActualMaximum(Calendar.DAY_OF_MONTH)

/** 0-based offset in a week that starts on Sunday. */
val Calendar.dayOfWeek: Int
    get() = get(Calendar.DAY_OF_WEEK) - 1

fun Calendar.copy(): Calendar = clone() as Calendar

/** Epoch seconds. */
fun Calendar.getTimeInSecond(): String = (timeInMillis / 1000).toString()

/** The day, in the form the API's date queries take. */
fun Calendar.getNetworkTime(): String = "$year-${month + 1}-${date}T00:00:00.000000000-00:00"

/** Today. */
val defaultDate: Calendar
    get() = Calendar.getInstance()

/** The date written for the app language. */
fun getLocaleDate(c: Calendar): String = DateFormat.getDateInstance(DateFormat.LONG, currentLocale).format(c.time)
