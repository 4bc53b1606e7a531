/*
 * Renders a note's content items in a RecyclerView, with one row layout per kind of item.
 * getItemViewType maps each item to a number by its exact class and, for figures and file
 * references, by its format string. onCreateViewHolder inflates the matching binding for that
 * number. onBindViewHolder then picks its branch by the holder's class and casts the item at that
 * position to the type the layout needs. All three methods must agree on these numbers and
 * pairings. The note_entries binding adapter installs a new adapter and turns off nested scrolling
 * on the list.
 */
package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.ItemNoteErrorBinding
import com.briviza.srm4m.android.databinding.ItemNoteFileReferenceBinding
import com.briviza.srm4m.android.databinding.ItemNoteSvgFigureBinding
import com.briviza.srm4m.android.databinding.ItemNoteTextBinding
import com.briviza.srm4m.core.external.viewmodels.Note

class NoteAdapter(private val content: List<Note.ContentItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each holder keeps the binding for its own layout, so onBindViewHolder can set the item
     * variable without looking up views.
     */
    class NoteTextItemViewHolder(val binding: ItemNoteTextBinding) : RecyclerView.ViewHolder(binding.root)
    class NoteSvgFigureItemViewHolder(val binding: ItemNoteSvgFigureBinding) : RecyclerView.ViewHolder(binding.root)
    class NoteFileReferenceItemViewHolder(val binding: ItemNoteFileReferenceBinding) : RecyclerView.ViewHolder(binding.root)
    class NoteErrorItemViewHolder(val binding: ItemNoteErrorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = content.size

    // View types: 0 text, 10 SVG figure, 20 PDF file reference, 30 error, -1 unsupported
    override fun getItemViewType(position: Int): Int {
        val viewTypeStep = 10
        return when {
            // Comparing exact classes means a subclass of one of these item types does not match
            // here and falls through to -1.
            content[position]::class == Note.ContentItem.TextItem::class -> 0
            content[position]::class == Note.ContentItem.FigureItem::class -> {
                // Only a format of exactly "SVG" (case matters) gets 10. Any other figure format
                // gets -1, which onCreateViewHolder rejects by throwing.
                when ((content[position] as Note.ContentItem.FigureItem).format) {
                    "SVG" -> viewTypeStep * 1
                    else -> -1
                }
            }
            content[position]::class == Note.ContentItem.FileReferenceItem::class -> {
                // Likewise, only a format of exactly "PDF" gets 20, so a reference in any other
                // format becomes -1.
                when ((content[position] as Note.ContentItem.FileReferenceItem).format) {
                    "PDF" -> viewTypeStep * 2
                    else -> -1
                }
            }
            // Error items get 30 whatever their content.
            content[position]::class == Note.ContentItem.ErrorItem::class -> viewTypeStep*3

            else -> {-1}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder::class == NoteTextItemViewHolder::class -> {
                (holder as NoteTextItemViewHolder).binding.apply {
                    // Reads by adapterPosition rather than by the position argument. The cast
                    // holds because only a text item yields type 0, and type 0 is the only type
                    // that creates this holder.
                    textItem = content[holder.adapterPosition] as Note.ContentItem.TextItem
                    executePendingBindings()
                }
            }
            holder::class == NoteSvgFigureItemViewHolder::class -> {
                (holder as NoteSvgFigureItemViewHolder).binding.apply {
                    figureItem = (content[holder.adapterPosition] as Note.ContentItem.FigureItem)
                    executePendingBindings()
                }
            }
            holder::class == NoteFileReferenceItemViewHolder::class -> {
                (holder as NoteFileReferenceItemViewHolder).binding.apply {
                    fileReferenceItem = (content[holder.adapterPosition] as Note.ContentItem.FileReferenceItem)
                    executePendingBindings()
                }
            }
            holder::class == NoteErrorItemViewHolder::class -> {
                (holder as NoteErrorItemViewHolder).binding.apply{
                    errorItem = (content[holder.adapterPosition] as Note.ContentItem.ErrorItem)
                    executePendingBindings()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These codes must match those from getItemViewType. A -1 or any other value reaches the
        // else branch, which throws a plain Exception with no message.
        return when(viewType) {
            0 -> {
                DataBindingUtil.inflate<ItemNoteTextBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_note_text,
                        parent,
                        false
                ).run {
                    NoteTextItemViewHolder(this)
                }
            }
            10 -> {
                DataBindingUtil.inflate<ItemNoteSvgFigureBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_note_svg_figure,
                        parent,
                        false
                ).run {
                    NoteSvgFigureItemViewHolder(this)
                }
            }
            20 -> {
                DataBindingUtil.inflate<ItemNoteFileReferenceBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_note_file_reference,
                        parent,
                        false
                ).run {
                    NoteFileReferenceItemViewHolder(this)
                }
            }
            30 -> {
                DataBindingUtil.inflate<ItemNoteErrorBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_note_error,
                        parent,
                        false
                ).run {
                    NoteErrorItemViewHolder(this)
                }
            }

            else -> throw Exception()
        }
    }


}

@BindingAdapter("note_entries")
fun setNoteItemEntries(recyclerView: RecyclerView, entries: List<Note.ContentItem>) {
    // With nested scrolling off, this list does not take part in nested scrolling with a scrolling
    // parent.
    recyclerView.isNestedScrollingEnabled = false
    recyclerView.adapter = NoteAdapter(entries)
}
