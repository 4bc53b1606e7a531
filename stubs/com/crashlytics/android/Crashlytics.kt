// Stand-in for Crashlytics (a crash-reporting service, not served): log lines and exceptions go to
// Timber; nothing is reported.
package com.crashlytics.android

import timber.log.Timber

object Crashlytics {
    fun log(msg: String) {
        Timber.i(msg)
    }

    fun logException(throwable: Throwable) {
        Timber.e(throwable)
    }
}
