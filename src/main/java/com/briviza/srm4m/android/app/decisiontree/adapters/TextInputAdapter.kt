/*
 * Shows one editable text field per input item in a RecyclerView, each bound through its
 * data-binding layout. After binding, onBindViewHolder sets the field's keyboard input type from
 * the item's data type through typeConverter. An unsupported data type makes typeConverter throw,
 * and onBindViewHolder catches that to disable the field, log the error through the Koin-injected
 * logger and show a toast. The top-level binding adapter attaches a new adapter whenever the bound
 * list is set.
 */
package com.briviza.srm4m.android.app.decisiontree.adapters

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.ItemTextInputBinding
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel.ItemType
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class TextInputAdapter(
    private val textInputs: List<ITextInputViewModel.ItemText>
) : RecyclerView.Adapter<TextInputAdapter.TextInputItemViewHolder>(
), KoinComponent {
    /**
     * Resolved lazily from Koin on first access, which here happens only in the error path of
     * onBindViewHolder.
     */
    private val logger by inject<ILogger>()
    /**
     * Maps a data type to an EditText input type: DECIMAL gets the plain text class, like STRING,
     * and only INTNUMBER gets the number keyboard. Any other value throws InputTypeException
     * instead of returning a default.
     */
    private fun typeConverter(type: ItemType): Int {
        return when (type) {
            ItemType.STRING -> InputType.TYPE_CLASS_TEXT
            ItemType.DECIMAL -> InputType.TYPE_CLASS_TEXT
            ItemType.INTNUMBER -> InputType.TYPE_CLASS_NUMBER
            else -> throw InputTypeException("UNKNOWN type of input : '$type'")
        }
    }

    class TextInputItemViewHolder(val binding: ItemTextInputBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = this.textInputs.size

    override fun onBindViewHolder(holder: TextInputItemViewHolder, position: Int) {
        holder.binding.viewModel = this.textInputs[position]
        holder.binding.executePendingBindings()
        try {
            holder.itemView.findViewById<EditText>(R.id.textInput).inputType = typeConverter(this.textInputs[position].dataType)
            when (this.textInputs[position].dataType) {
                ItemType.DECIMAL -> {
                }
                else -> {}
            }
        } catch (err: InputTypeException) {
            // Only InputTypeException is caught here; the field is disabled so the user cannot
            // type into an input whose type is unknown.
            holder.itemView.findViewById<EditText>(R.id.textInput).isEnabled = false
            logger.e("[ERROR] Unknown type of field to display")
            logger.e("[ERROR] " + err.message)
            Toast.makeText(holder.binding.root.context, "Unknown type of field to display", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextInputItemViewHolder {
        return TextInputItemViewHolder(
            DataBindingUtil.inflate<ItemTextInputBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_text_input,
                parent,
                false
            )
        )
    }
}

/**
 * Each time the bound list is set, a new adapter replaces the old one.
 */
@BindingAdapter("text_input_entries")
fun setTextInputItemEntries(recyclerView: RecyclerView, entries: List<ITextInputViewModel.ItemText>) {
    recyclerView.adapter = TextInputAdapter(entries)
}
