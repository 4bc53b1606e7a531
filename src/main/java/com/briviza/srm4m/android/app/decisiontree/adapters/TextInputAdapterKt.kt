@file:JvmName("TextInputAdapterKt")

package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel

/**
 * Every new entries value installs a fresh adapter instead of updating the old one.
 */
@BindingAdapter("text_input_entries")
fun setTextInputItemEntries(recyclerView: RecyclerView, entries: List<ITextInputViewModel.ItemText>) {
    recyclerView.adapter = TextInputAdapter(entries)
}
