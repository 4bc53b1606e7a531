/*
 * Shows the search-by-MSN tab. It binds the layout to the view model shared with the hosting
 * activity and lists results in a recycler view. That recycler view's adapter is replaced whenever
 * the view model emits a new one. Touching the scroll area closes the keyboard, and edits to the
 * MSN field mark the previous search stale, except in the padding case described below.
 * Subscriptions are added in onStart and cleared in onStop.
 */
package com.briviza.srm4m.android.app.search

import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.FragmentSearchByMsnBinding
import com.briviza.srm4m.android.utils.KeyboardManagement
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.viewmodel.ext.android.viewModel

class SearchByMSNFragment : Fragment() {

    // Shared with the hosting activity
    val searchViewModel: SearchViewModel by lazy { activity!!.viewModel<SearchViewModel>().value }

    /**
     * Holds the subscriptions made in onStart; onStop clears them so they do not outlive the
     * visible fragment.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<FragmentSearchByMsnBinding>(inflater, R.layout.fragment_search_by_msn, container, false).also {binding ->
            binding.msnRecyclerView.adapter = searchViewModel.registrationAdapter.value
            binding.viewModel = searchViewModel
        }.root
    }

    override fun onStart() {
        super.onStart()

        // view is non-null here because onStart runs after onCreateView has returned a view.
        // Whatever closeKeyboard returns tells the scroll view whether the touch was consumed.
        view!!.findViewById<NestedScrollView>(R.id.scrollView).setOnTouchListener { v, event ->
            return@setOnTouchListener KeyboardManagement().closeKeyboard(activity)
        }

        // On every programValue emission, this recolors the spinner's first child, the view
        // showing the selected item, to black.
        disposables.add(searchViewModel.programValue.observable.subscribe {
            val spinner = view!!.findViewById<Spinner>(R.id.program_spinner)
            (spinner.getChildAt(0) as TextView).setTextColor(Color.BLACK)

        })

        disposables.add(searchViewModel.adapterChangedNotification.subscribe {
            // Replacing the adapter keeps the layout manager set in onViewCreated.
            view!!.findViewById<RecyclerView>(R.id.msnRecyclerView).adapter = it
        })

        view!!.findViewById<EditText>(R.id.msn_input).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A 5-character change over fewer characters whose leading characters are all '0'
                // keeps the search result; any other edit marks it stale. With before 0, "00007"
                // checks "0000" and returns, while "00042" checks "0004" and resets.
                if ((count == 5)&&(before < count)&&(s.subSequence(0, count - before - 1).all { it == '0' }))
                    return
                searchViewModel.searchMade.value=false
            }
        })
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView, so this.view is already set. Without a layout
        // manager the recycler view shows no items.
        this.view!!.findViewById<RecyclerView>(R.id.msnRecyclerView).layoutManager = LinearLayoutManager(this.context)
    }

}
