/*
 * Shows a text-input screen by inflating a data-bound layout and giving it the view model. Once
 * the fragment starts, a tap on the root container closes the soft keyboard.
 */
package com.briviza.srm4m.android.app.decisiontree.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.FragmentTextInputBinding
import com.briviza.srm4m.android.utils.KeyboardManagement
import com.briviza.srm4m.core.internal.viewmodels.TextInputViewModel

class TextInputFragment: DecisionTreeFragment<TextInputViewModel>() {

    /**
     * Must be set before the view is created, because onCreateView binds it without a check.
     */
    override lateinit var viewModel: TextInputViewModel

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val binding: FragmentTextInputBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_text_input,
                container,
                false
        )

        binding.viewModel = viewModel

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Only taps that reach the container itself close the keyboard.
        view!!.findViewById<ConstraintLayout>(R.id.fragment_layout)
                .setOnClickListener {
            KeyboardManagement().closeKeyboard(activity)
        }
    }
}
