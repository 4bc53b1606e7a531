/*
 * Renders a fixed list of summary items in a RecyclerView, choosing one of three bound layouts for
 * each item by its content type. getItemViewType turns each type into a number, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sets the item as the binding's viewModel and
 * then restyles the views directly. Subtitle and Row items also look at their neighbours: a
 * Subtitle's colour follows the next item's valid flag, and a Row's separator line follows the
 * next item's type. The two top-level binding adapters attach a new adapter to a RecyclerView and
 * colour an item's background by its type.
 */
package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.ItemResultFlagBinding
import com.briviza.srm4m.android.databinding.ItemSummaryBinding
import com.briviza.srm4m.android.databinding.ItemTitleBinding
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentType

/**
 * The adapter only reads this list and has no way to replace it, so a new list means a new
 * adapter, as setSummaryItemEntries does.
 */
class SummaryAdapter(
    private val content: List<ISummaryViewModel.ContentItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * There is one holder class per layout, and onBindViewHolder tells them apart by exact class.
     */
    class SummaryViewHolder(val binding: ItemSummaryBinding) : RecyclerView.ViewHolder(binding.root)
    class SummaryTitleViewHolder(val binding: ItemTitleBinding) : RecyclerView.ViewHolder(binding.root)
    class SummaryResultViewHolder(val binding: ItemResultFlagBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = content.size

    /**
     * These numbers must match the cases in onCreateViewHolder. Subtitle and Row share one layout
     * but keep separate numbers, so that onBindViewHolder can style them differently. Any type not
     * listed here maps to 4, shown unstyled in the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (content[position].type.value) {
            ContentType.Title -> 1
            ContentType.Subtitle -> 2
            ContentType.Row -> 3
            ContentType.Result -> 5
            else -> {
                4
            }
        }
    }

    /**
     * Inflates the layout for a number from getItemViewType, where 2, 3 and 4 all share
     * item_summary. Since getItemViewType only returns 1 to 5, the throwing branch is reached only
     * if the two mappings stop matching.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SummaryTitleViewHolder(DataBindingUtil.inflate<ItemTitleBinding>(LayoutInflater.from(parent.context), R.layout.item_title, parent, false))
            2 -> SummaryViewHolder(DataBindingUtil.inflate<ItemSummaryBinding>(LayoutInflater.from(parent.context), R.layout.item_summary, parent, false))
            3, 4 -> SummaryViewHolder(DataBindingUtil.inflate<ItemSummaryBinding>(LayoutInflater.from(parent.context), R.layout.item_summary, parent, false))
            5 -> SummaryResultViewHolder(DataBindingUtil.inflate<ItemResultFlagBinding>(LayoutInflater.from(parent.context), R.layout.item_result_flag, parent, false))
            else -> throw Exception()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Matches on the holder's exact runtime class, so the cast in each branch holds; the
        // item's type is read again inside to tell a Subtitle from a Row.
        when (holder::class) {
            SummaryViewHolder::class -> {
                (holder as SummaryViewHolder).binding.viewModel = this.content[position]
                holder.binding.executePendingBindings()
                val view = holder.itemView
                // A recycled view first gets the default colour back, with no cancel icon.
                view.findViewById<TextView>(R.id.item_summary).setTextColor(ContextCompat.getColor(view.context, R.color.textDark))
                view.findViewById<ImageView>(R.id.cancel).visibility = View.GONE
                // Only Subtitle and Row set typeface and padding; other types keep whatever the
                // view was given on its previous use.
                when (this.content[position].type.value) {
                    ContentType.Subtitle -> {
                        view.findViewById<TextView>(R.id.item_summary).setTypeface(null, Typeface.BOLD)
                        view.findViewById<TextView>(R.id.item_summary).setPadding(40, 0, 40, 0)
                        // A Subtitle's colour follows the next item: for [Title, Subtitle, Row
                        // with valid true], the Subtitle at position 1 turns red because
                        // content[2].valid is true. The bounds check keeps the last position from
                        // reading past the list, and a null valid counts as false.
                        if (position < (itemCount - 1)) {
                            if (content[position + 1].valid?.value ?: false) {
                                view.findViewById<TextView>(R.id.item_summary).setTextColor(ContextCompat.getColor(view.context, R.color.red))
                            }
                        }
                    }
                    ContentType.Row -> {
                        view.findViewById<TextView>(R.id.item_summary).setTypeface(null, Typeface.NORMAL)
                        view.findViewById<TextView>(R.id.item_summary).setPadding(80, 0, 80, 0)
                        // A null valid counts as false, which leaves the default colour and the
                        // hidden icon set above.
                        if (this.content[position].valid?.value ?: false) {
                            // red color text title
                            view.findViewById<TextView>(R.id.item_summary).setTextColor(ContextCompat.getColor(view.context, R.color.red))
                            // add the red cross icon if the row has a problem
                            val cancelImg = view.findViewById<ImageView>(R.id.cancel)
                            cancelImg.visibility = View.VISIBLE
                        }
                        // show the line only when the row item is the last one or is followed by a Title or a Result
                        showShadow(position, view)
                    }
                    else -> {
                        // nothing more
                    }
                }
            }
            SummaryTitleViewHolder::class -> {
                (holder as SummaryTitleViewHolder).binding.viewModel = this.content[position]
                holder.binding.executePendingBindings()
            }
            SummaryResultViewHolder::class -> {
                (holder as SummaryResultViewHolder).binding.viewModel = this.content[position]
                holder.binding.executePendingBindings()
                val view = holder.itemView
                // The three states of valid pick both the border and the text colour: true gives
                // green, false gives red, and null gives a grey disabled border. Every branch sets
                // both, so a recycled result view carries nothing over.
                when (this.content[position].valid?.value) {
                    true -> {
                        val rowView = view.findViewById<ConstraintLayout>(R.id.container_result)
                        rowView.background = view.context.getDrawable(R.drawable.green_flag_border)
                        view.findViewById<TextView>(R.id.result_flag).setTextColor(ContextCompat.getColor(view.context, R.color.valid))
                    }
                    false -> {
                        val rowView = view.findViewById<ConstraintLayout>(R.id.container_result)
                        rowView.background = view.context.getDrawable(R.drawable.red_flag_border)
                        view.findViewById<TextView>(R.id.result_flag).setTextColor(ContextCompat.getColor(view.context, R.color.red))
                    }
                    null -> {
                        val rowView = view.findViewById<ConstraintLayout>(R.id.container_result)
                        rowView.background = view.context.getDrawable(R.drawable.disable_list_item_border)
                        view.findViewById<TextView>(R.id.result_flag).setTextColor(ContextCompat.getColor(view.context, R.color.grey))
                    }
                }
            }
        }
    }

    // Shows the separator line when the item is the last one or is followed by a Title or a Result,
    // hides it when followed by a Row, a Subtitle or a ForEachLoop
    private fun showShadow(currentPosition: Int, itemView: View) {
        var isLastItem = false
        var nextItemType: ContentType? = null
        // Example with 5 items: position 4 is last, so the line shows; position 2 followed by a
        // Row hides it, and followed by a Title it shows.
        if (currentPosition == itemCount - 1) {
            isLastItem = true
        } else if (currentPosition < itemCount - 1) {
            nextItemType = this@SummaryAdapter.content[currentPosition + 1].type.value
        }

        when (isLastItem) {
            true -> {
                itemView.findViewById<TextView>(R.id.marginLign).visibility = View.VISIBLE
            }
            false -> {
                // Any other next type leaves the line's visibility as the recycled view last had
                // it.
                when (nextItemType) {
                    ContentType.Title, ContentType.Result -> itemView.findViewById<TextView>(R.id.marginLign).visibility = View.VISIBLE
                    ContentType.Row, ContentType.Subtitle, ContentType.ForEachLoop -> itemView.findViewById<TextView>(R.id.marginLign).visibility = View.GONE
                    else -> {
                    }
                }
            }
        }
    }
}

/**
 * Data binding calls this whenever the bound list is set, and each call builds a fresh
 * SummaryAdapter, so the whole list is rebound rather than updated in place.
 */
@BindingAdapter("summary_items_entries")
fun setSummaryItemEntries(
    recyclerView: RecyclerView,
    entries: List<ISummaryViewModel.ContentItem>
) {
    recyclerView.adapter = SummaryAdapter(entries)
}

/**
 * Subtitles get the tableBlue background, and every other type, including Title and Row, gets
 * colorBackgroundLight.
 */
@BindingAdapter("item_type")
fun setSummaryItemStyle(view: ViewGroup, itemType: ContentType) {
    val colorId = when (itemType) {
        ContentType.Subtitle -> R.color.tableBlue
        else -> R.color.colorBackgroundLight
    }
    view.setBackgroundColor(ContextCompat.getColor(view.context, colorId))
}
