/*
 * Shows the search-by-registration tab, bound to the view model shared with the hosting activity.
 * Results appear in a recycler view whose adapter is swapped whenever the view model emits a new
 * one. Touching the scroll area closes the keyboard, and every change to the registration field
 * marks the last search as not made. Subscriptions live from onStart to onStop.
 */
package com.briviza.srm4m.android.app.search

import android.databinding.DataBindingUtil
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
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.databinding.FragmentSearchByRegistrationBinding
import com.briviza.srm4m.android.utils.KeyboardManagement
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.viewmodel.ext.android.viewModel

class SearchByRegistrationFragment : Fragment() {
    // Shared with the hosting activity
    val searchViewModel  : SearchViewModel by lazy { activity!!.viewModel<SearchViewModel>().value }

    /**
     * Holds the subscriptions made in onStart; onStop clears them.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<FragmentSearchByRegistrationBinding>(inflater, R.layout.fragment_search_by_registration, container, false).also {binding ->
            binding.registrationRecyclerView.adapter = searchViewModel.registrationAdapter.value
            binding.viewModel = searchViewModel
        }.root
    }

    override fun onStart() {
        super.onStart()


        // Whatever closeKeyboard returns decides whether the scroll view treats the touch as
        // consumed.
        view!!.findViewById<NestedScrollView>(R.id.scrollView).setOnTouchListener { v, event ->
            return@setOnTouchListener KeyboardManagement().closeKeyboard(activity)
        }

        // Each new adapter from the view model replaces the list's adapter while the fragment is
        // started.
        disposables.add(searchViewModel.adapterChangedNotification.subscribe {
            view!!.findViewById<RecyclerView>(R.id.registrationRecyclerView).adapter = it
        })

        view!!.findViewById<EditText>(R.id.immat_label).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Unlike the MSN field, no edit is exempt here: any insertion or deletion resets
            // searchMade.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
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
        // Set once the view exists; the adapter may be swapped later, but this layout manager
        // stays.
        this.view!!.findViewById<RecyclerView>(R.id.registrationRecyclerView).layoutManager = LinearLayoutManager(this.context)
    }
}
