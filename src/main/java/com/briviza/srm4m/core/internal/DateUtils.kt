/*
 * Formats the current time as a day-first timestamp, and compares two day strings with abbreviated
 * English month names to tell whether an update is later.
 */
package com.briviza.srm4m.core.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getCurrentDate(): String {
    val currentDate: Date = Date()
    val dateFormatter: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy_HH-mm-ss")
    return dateFormatter.format(currentDate)
}


fun isNewerThan(actualDate: String, updateDate: String): Boolean {
    val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
    val d1 = dateFormat.parse(actualDate)
    val d2 = dateFormat.parse(updateDate)
    val diff = d2.compareTo(d1)

    // Equal days give false, and only a strictly later update date gives true; input that cannot
    // be parsed throws ParseException.
    return if (diff == 0)
        false
    else diff > 0
}
