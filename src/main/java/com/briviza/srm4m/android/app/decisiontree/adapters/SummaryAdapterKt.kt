@file:JvmName("SummaryAdapterKt")

package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.BindingAdapter
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.briviza.srm4m.android.R
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentType

@BindingAdapter("summary_items_entries")
fun setSummaryItemEntries(
    recyclerView: RecyclerView,
    entries: List<ISummaryViewModel.ContentItem>
) {
    // A new adapter is built each time the bound list changes, so every item is rebound.
    recyclerView.adapter = SummaryAdapter(entries)
}

@BindingAdapter("item_type")
fun setSummaryItemStyle(view: ViewGroup, itemType: ContentType) {
    // Only subtitles get the blue background. Every other type uses the light background.
    val colorId = when (itemType) {
        ContentType.Subtitle -> R.color.tableBlue
        else -> R.color.colorBackgroundLight
    }
    view.setBackgroundColor(ContextCompat.getColor(view.context, colorId))
}
