@file:JvmName("NoteAdapterKt")

package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView
import com.briviza.srm4m.core.external.viewmodels.Note

@BindingAdapter("note_entries")
fun setNoteItemEntries(recyclerView: RecyclerView, entries: List<Note.ContentItem>) {
    // Disabled so the list scrolls together with an enclosing scrolling parent instead of on its
    // own.
    recyclerView.isNestedScrollingEnabled = false
    recyclerView.adapter = NoteAdapter(entries)
}
