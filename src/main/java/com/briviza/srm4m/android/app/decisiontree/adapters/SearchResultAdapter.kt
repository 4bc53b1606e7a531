/*
 * Shows a two-column table of string pairs in a RecyclerView, one row per pair. The first value
 * goes in the property cell and the second in the value cell. onCreateViewHolder inflates the row
 * layout with plain view inflation. onBindViewHolder looks up both cells by id on every bind, then
 * fills and shades them.
 */
package com.briviza.srm4m.android.app.decisiontree.adapters

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briviza.srm4m.android.R

/**
 * The order of the list gives the row order; an empty list shows no rows.
 */
class SearchResultAdapter(private val propertiesMSN: List<Pair<String, String>>) : RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.property).text = propertiesMSN[position].first
        holder.itemView.findViewById<TextView>(R.id.value).text = propertiesMSN[position].second
        // Even rows (0, 2, 4…) get the table blue background on both cells; odd rows, recycled
        // ones too, have none.
        if (position % 2 == 0) {
            holder.itemView.findViewById<TextView>(R.id.property).setBackgroundColor(holder.itemView.context.resources.getColor(R.color.tableBlue))
            holder.itemView.findViewById<TextView>(R.id.value).setBackgroundColor(holder.itemView.context.resources.getColor(R.color.tableBlue))
        } else {
            holder.itemView.findViewById<TextView>(R.id.property).setBackgroundColor(Color.TRANSPARENT)
            holder.itemView.findViewById<TextView>(R.id.value).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun getItemCount(): Int {
        return propertiesMSN.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the list itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_info_aircraft, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
