/*
 * Base RecyclerView adapter that diffs submitted lists with the given callback and binds each item
 * to a data-binding layout through its item variable; subclasses choose the layout for each
 * position.
 */
package com.briviza.srm4m.android.utils

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.briviza.srm4m.android.BR

abstract class ListDataBindingAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>)
    : ListAdapter<T, ListDataBindingAdapter.DataBindingViewHolder<T>>(diffCallback) {

    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) = holder.bind(getItem(position))
    
    /**
     * The view type doubles as the layout resource id inflated in onCreateViewHolder, so
     * subclasses must return a layout id.
     */
    abstract override fun getItemViewType(position: Int): Int
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<T>{
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, viewType, parent, false)
        return DataBindingViewHolder(binding)
    }

    class DataBindingViewHolder<T>(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item : T){
            binding.setVariable(BR.item, item)
            // Binds immediately instead of on the next frame, so the row shows the new item at
            // once.
            binding.executePendingBindings()
        }
    }
}
