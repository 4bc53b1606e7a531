package com.briviza.srm4m.android.utils

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Custom OnClickListener that avoids multiple clicking on the same UI element.
 *
 * @param minimumInterval the minimum allowed time (in milliseconds) between two clicks on the same view
 */
abstract class DebouncedOnClickListener(private val minimumInterval: Long) : View.OnClickListener {
    /**
     * Weak keys let views that are gone be garbage-collected.
     */
    private val lastClickMap: MutableMap<View, Long>

    init {
        this.lastClickMap = WeakHashMap()
    }

    /**
     * Implement this in your subclass instead of [View.OnClickListener.onClick].
     * @param v The view that was clicked.
     */
    abstract fun onDebouncedClick(v: View)

    override fun onClick(clickedView: View) {
        val previousClickTimestamp = lastClickMap[clickedView]
        // Uptime is not changed by wall-clock adjustments.
        val currentTimestamp = SystemClock.uptimeMillis()

        // Stored even for ignored clicks, so rapid tapping keeps extending the quiet period.
        lastClickMap[clickedView] = currentTimestamp
        // Example: with 500 ms, clicks at 1000 and 1400 fire once; a gap of exactly 500 is
        // ignored.
        if (previousClickTimestamp == null || currentTimestamp - previousClickTimestamp > minimumInterval) {
            onDebouncedClick(clickedView)
        }
    }
}
