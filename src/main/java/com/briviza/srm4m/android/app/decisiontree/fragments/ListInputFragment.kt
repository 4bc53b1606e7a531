/*
 * Shows a list input screen bound to a ListInputViewModel. It closes the soft keyboard when the
 * list's layout is tapped, and it locks the activity to portrait whenever the fragment becomes
 * visible to the user. viewModel must be set before onCreateView runs.
 */
package com.briviza.srm4m.android.app.decisiontree.fragments

import android.content.pm.ActivityInfo
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.FragmentListInputBinding
import com.briviza.srm4m.android.utils.KeyboardManagement
import com.briviza.srm4m.core.internal.viewmodels.ListInputViewModel

class ListInputFragment() : DecisionTreeFragment<ListInputViewModel>() {

    override lateinit var viewModel: ListInputViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val binding = DataBindingUtil.inflate<FragmentListInputBinding>(inflater, R.layout.fragment_list_input, container, false)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached in onStart, when the view from onCreateView exists.
        view!!.findViewById<ConstraintLayout>(R.id.layoutList).setOnClickListener {
            KeyboardManagement().closeKeyboard(activity)
        }
    }

    /**
     * The hint is passed in from outside the fragment and can arrive while the fragment is
     * detached; in that case activity is null and the ?. skips the orientation change.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
