/*
 * Shows an error screen by inflating fragment_error through data binding and handing the binding
 * its IErrorViewModel. viewModel must be assigned before onCreateView runs, because reading an
 * unset lateinit property throws.
 */
package com.briviza.srm4m.android.app.decisiontree.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.FragmentErrorBinding
import com.briviza.srm4m.core.external.viewmodels.IErrorViewModel

class ErrorFragment : Fragment(){

    lateinit var viewModel : IErrorViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val binding = DataBindingUtil.inflate<FragmentErrorBinding>(inflater, R.layout.fragment_error, container, false)
        binding.viewModel = viewModel

        return binding.root
    }
}
