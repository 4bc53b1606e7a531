/*
 * Shows a result screen in the decision tree. onCreateView inflates a data-bound layout and gives
 * it the view model, onViewCreated fills a vertical list with four label/value rows, and onStart
 * makes a tap on the background container close the soft keyboard. The lifecycle runs these in
 * that order, and the view model must be assigned before the first of them.
 */
package com.briviza.srm4m.android.app.decisiontree.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.adapters.SearchResultAdapter
import com.briviza.srm4m.android.databinding.FragmentResultBinding
import com.briviza.srm4m.android.utils.DateManagement
import com.briviza.srm4m.android.utils.KeyboardManagement
import com.briviza.srm4m.core.internal.viewmodels.ResultViewModel

class ResultFragment : DecisionTreeFragment<ResultViewModel>() {

    /**
     * Read unchecked in onCreateView and onViewCreated, so it must be assigned before the view is
     * created; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: ResultViewModel

    // Placeholder content until the diagnostic rows are built in onViewCreated
    private var resultAdapter = SearchResultAdapter(listOf("" to ""))

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding: FragmentResultBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_result, container, false)

        binding.viewModel = viewModel

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreateView has returned a view, so view!! only throws if no view
        // was created; the listener is set again on every start.
        view!!.findViewById<ConstraintLayout>(R.id.frame_result)
                .setOnClickListener({
                    KeyboardManagement().closeKeyboard(activity)
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView: RecyclerView = view.findViewById(R.id.diagnosticRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Rows are shown in this order: date, the two revisions, then the task. Labels come from
        // string resources, so they follow the device locale. The date is read once, when the view
        // is built.
        val list: List<Pair<String, String>> = listOf(
                resources.getString(R.string.diagnosticDate)
                to DateManagement().getCurrentDate(),
                resources.getString(R.string.srmrevision)
                to viewModel.srmRevision.value,
                resources.getString(R.string.srm4mrevision)
                to viewModel.srm4mRevision.value,
                resources.getString(R.string.srmTask)
                to viewModel.srmTask.value
        )

        // Replaces the placeholder adapter, so the list only holds real rows after this point.
        resultAdapter = SearchResultAdapter(list)

        view.findViewById<RecyclerView>(R.id.diagnosticRecyclerView).adapter = resultAdapter
    }
}
