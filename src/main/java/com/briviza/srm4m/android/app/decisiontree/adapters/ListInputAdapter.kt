/*
 * Shows a list of selectable items in a RecyclerView through data binding and styles each row from
 * its selected and disabled flags. The list_input_entries binding adapter builds a
 * ListInputAdapter over the given items. Each row binds one item and, when tapped, sets that
 * item's selected value to true unless it is disabled. The two-attribute binding adapter then
 * picks the text colour and background from those two flags.
 */
package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.ItemListInputBinding
import com.briviza.srm4m.core.external.viewmodels.IListInputViewModel

class ListInputAdapter(private val listInput: List<IListInputViewModel.Item>) : RecyclerView.Adapter<ListInputAdapter.ListInputItemViewHolder>() {
    class ListInputItemViewHolder(val binding: ItemListInputBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = listInput.size

    override fun onBindViewHolder(holder: ListInputItemViewHolder, position: Int) {
        holder.binding.apply {
            viewModel = listInput[position]
            // Applies the new item to the views at once, so a recycled row does not keep showing
            // the previous item's values.
            executePendingBindings()
            root.setOnClickListener {
                // A null viewModel or a null disabled value fails the == false test, so the tap is
                // ignored. Selection only ever moves to true here; nothing in this adapter clears
                // it.
                if (viewModel?.disabled?.value == false) {
                    viewModel?.selected?.value = true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListInputItemViewHolder {
        val binding : ItemListInputBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_list_input,
                parent,
                false)
        return ListInputItemViewHolder(binding)
    }


}

@BindingAdapter("list_input_entries")
fun setListInputItemEntries(recyclerView: RecyclerView, entries: List<IListInputViewModel.Item>) {
    // A new adapter is created each time this attribute is rebound, replacing the previous one.
    recyclerView.adapter = ListInputAdapter(entries)
}

@BindingAdapter("list_input_item_selected", "list_input_item_disabled")
fun setListInputItemStyle(view: TextView, selected: Boolean, disabled: Boolean) {
    when {
        // Disabled is checked first, so a disabled item keeps the grey style even when selected is
        // also true.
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
