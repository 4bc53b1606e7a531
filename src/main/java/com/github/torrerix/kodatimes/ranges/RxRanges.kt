package com.github.torrerix.kodatimes.ranges

import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxFlowable
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Instant
import kotlin.coroutines.CoroutineContext

/**
 * DateTimeRange 를 [Flowable] 로 변환합니다.
 *
 * ```
 * val now = DateTime.now()!!
 * val list = (now .. now + Duration.standardSeconds(2L) step Duration.standardMillis(100L)).toFlowable()
 * list.toObservable().forEach{ println(it) }
 * ```
 */
fun DateTimeProgression.toFlowable(coroutineContext: CoroutineContext = Dispatchers.Default): Flowable<DateTime> =
    rxFlowable(coroutineContext) {
        // Runs on the given coroutine context once subscribed and emits dates in progression
        // order. For now..now+2s step 100ms it sends 21 values, from now through now+2000ms, then
        // completes.
        for (date in this@toFlowable)
            send(date)
    }

/**
 * DateTimeRange 를 [Flowable] 로 변환합니다.
 *
 * ```
 * val now = DateTime.now()!!
 * val list = (now .. now + Duration.standardSeconds(2L) step Duration.standardMillis(100L)).toFlowable()
 * list.toObservable().forEach{ println(it) }
 * ```
 */
fun DateTimeRange.toFlowable(
    coroutineContext: CoroutineContext = Dispatchers.Default,
    step: Duration = Duration.millis(1L)
): Flowable<DateTime> =
    DateTimeProgression.fromClosedRange(this.start, endInclusive, step).toFlowable(coroutineContext)

/**
 * InstantRange 를 [Flowable] 로 변환합니다.
 *
 * ```
 * val now = Instant.now()!!
 * val list = (now .. now + Duration.standardSeconds(2L) step Duration.standardMillis(100L)).toFlowable()
 * list.toObservable().forEach{ println(it) }
 * ```
 */
fun InstantProgression.toFlowable(coroutineContext: CoroutineContext = Dispatchers.Default): Flowable<Instant> =
    rxFlowable(coroutineContext) {
        // Same pattern as the DateTime version. The InstantRange overload defaults to a 1 ms step,
        // so a two-second range emits 2001 instants.
        for (instant in this@toFlowable)
            send(instant)
    }

/**
 * InstantRange 를 [Flowable] 로 변환합니다.
 *
 * ```
 * val now = Instant.now()!!
 * val list = (now .. now + Duration.standardSeconds(2L) step Duration.standardMillis(100L)).toFlowable()
 * list.toObservable().forEach{ println(it) }
 * ```
 */
fun InstantRange.toFlowable(
    coroutineContext: CoroutineContext = Dispatchers.Default,
    step: Duration = Duration.millis(1L)
): Flowable<Instant> =
    InstantProgression.fromClosedRange(this.start, endInclusive, step).toFlowable(coroutineContext)
