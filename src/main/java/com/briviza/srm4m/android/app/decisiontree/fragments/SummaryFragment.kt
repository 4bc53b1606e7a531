/*
 * Shows a summary screen by inflating a data-bound layout wired to the view model. It logs the
 * model's content for debugging, and once started it makes a tap on the background container close
 * the soft keyboard.
 */
package com.briviza.srm4m.android.app.decisiontree.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.FragmentSummaryBinding
import com.briviza.srm4m.android.utils.KeyboardManagement
import com.briviza.srm4m.core.internal.viewmodels.SummaryViewModel

class SummaryFragment : DecisionTreeFragment<SummaryViewModel>() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val binding: FragmentSummaryBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_summary,
                container,
                false
        )

        binding.viewModel = viewModel

        // If content has no value yet, Kotlin's toString on null logs the text "null" rather than
        // throwing.
        Log.d("ViewModel", viewModel.content.value.toString())

        return binding.root
    }

    /**
     * Declared below onCreateView, but it must still be assigned before onCreateView runs, because
     * that method reads it.
     */
    override lateinit var viewModel: SummaryViewModel

    override fun onStart() {
        super.onStart()
        view!!.findViewById<ConstraintLayout>(R.id.frame_summary)
                .setOnClickListener({
                    KeyboardManagement().closeKeyboard(activity)
                })
    }
}
