package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.ItemListInputBinding
import com.briviza.srm4m.core.external.viewmodels.IListInputViewModel

/**
 * Binds each item view model to one row. There is no method to replace the list, so new entries
 * need a new adapter.
 */
class ListInputAdapter(private val listInput: List<IListInputViewModel.Item>) : RecyclerView.Adapter<ListInputAdapter.ListInputItemViewHolder>() {
    class ListInputItemViewHolder(val binding: ItemListInputBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = listInput.size

    override fun onBindViewHolder(holder: ListInputItemViewHolder, position: Int) {
        holder.binding.apply {
            viewModel = listInput[position]
            // Applies the new item at once so a recycled row does not briefly show the previous
            // item.
            executePendingBindings()
            root.setOnClickListener {
                // Comparing with false also skips the click when the view model, its disabled
                // holder or its value is null.
                if (viewModel?.disabled?.value == false) {
                    // Clicks only ever set true; nothing in this adapter sets it back to false.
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
