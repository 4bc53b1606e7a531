package com.briviza.srm4m.android.app.search.adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * data must end with the hint item, so it needs at least one element; an empty array would report
 * a count of -1.
 */
class SpinnerWithHintAdapter<T : Any>(context: Context, layoutId: Int, val data: Array<T>) :
        ArrayAdapter<T>(context, layoutId, data) {

    // The last item is the hint and is not counted as a selectable entry
    override fun getCount() = data.size - 1
}
