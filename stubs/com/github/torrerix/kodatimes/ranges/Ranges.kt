// Stands in for the kodatimes library's date ranges (not served): the members that RxRanges.kt calls.
package com.github.torrerix.kodatimes.ranges

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Instant

class DateTimeRange(val start: DateTime, val endInclusive: DateTime)

class InstantRange(val start: Instant, val endInclusive: Instant)

/** From first to last inclusive, one step apart */
class DateTimeProgression(val first: DateTime, val last: DateTime, val step: Duration) : Iterable<DateTime> {
    override fun iterator() = generateSequence(first) { it.plus(step) }.takeWhile { it <= last }.iterator()

    companion object {
        fun fromClosedRange(start: DateTime, endInclusive: DateTime, step: Duration) = DateTimeProgression(start, endInclusive, step)
    }
}

/** From first to last inclusive, one step apart */
class InstantProgression(val first: Instant, val last: Instant, val step: Duration) : Iterable<Instant> {
    override fun iterator() = generateSequence(first) { it.plus(step) }.takeWhile { it <= last }.iterator()

    companion object {
        fun fromClosedRange(start: Instant, endInclusive: Instant, step: Duration) = InstantProgression(start, endInclusive, step)
    }
}
