@file:JvmName("ListInputAdapterKt")

package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.BindingAdapter
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.core.external.viewmodels.IListInputViewModel

/**
 * Each new entries value replaces the whole adapter rather than updating the existing one.
 */
@BindingAdapter("list_input_entries")
fun setListInputItemEntries(recyclerView: RecyclerView, entries: List<IListInputViewModel.Item>) {
    recyclerView.adapter = ListInputAdapter(entries)
}

@BindingAdapter("list_input_item_selected", "list_input_item_disabled")
fun setListInputItemStyle(view: TextView, selected: Boolean, disabled: Boolean) {
    // Order matters: disabled is checked first, so a disabled item is shown grey even when it is
    // also selected.
    when {
        disabled -> {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.grey))
            view.background = view.context.getDrawable(R.drawable.disable_list_item_border)
        }
        selected -> {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.colorBackgroundLight))
            view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.clearBlue))
        }
        else -> {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.clearBlue))
            view.background = view.context.getDrawable(R.drawable.list_item_border)
        }
    }
}
