/*
 * Formats today's date as day-month-year with a short month name: day 5 of month 3 gives "5-Mar-"
 * followed by the year, and the day is not zero-padded.
 */
package com.briviza.srm4m.android.utils

import org.joda.time.DateTime

class DateManagement {

    /**
     * Joda months run from 1 to 12; any other value falls back to its digits, so 13 gives "13".
     */
    fun convertMonth(month : Int): String {
        return when (month) {
            1 -> MonthOfYear.Jan.toString()
            2 -> MonthOfYear.Fev.toString()
            3 -> MonthOfYear.Mar.toString()
            4 -> MonthOfYear.April.toString()
            5 -> MonthOfYear.May.toString()
            6 -> MonthOfYear.Jun.toString()
            7 -> MonthOfYear.Jul.toString()
            8 -> MonthOfYear.Aug.toString()
            9 -> MonthOfYear.Sept.toString()
            10 -> MonthOfYear.Oct.toString()
            11 -> MonthOfYear.Nov.toString()
            12 -> MonthOfYear.Dec.toString()
            else -> month.toString()
        }
    }

    fun getCurrentDate() : String
    {
        val date = DateTime.now()
        return date.dayOfMonth.toString()+"-"+convertMonth(date.monthOfYear)+"-"+date.year.toString()
    }

    enum class MonthOfYear {
        Jan, Fev, Mar, April, May, Jun, Jul, Aug, Sept, Oct, Nov, Dec
    }
}
