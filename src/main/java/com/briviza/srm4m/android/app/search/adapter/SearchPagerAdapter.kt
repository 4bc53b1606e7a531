/*
 * Supplies a view pager with one search screen per tab, in TABS order: position 0 gets a
 * registration search fragment and position 1 an MSN search fragment, each titled from a string
 * resource.
 */
package com.briviza.srm4m.android.app.search.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.search.SearchByMSNFragment
import com.briviza.srm4m.android.app.search.SearchByRegistrationFragment
import com.briviza.srm4m.core.external.SearchMode

class SearchPagerAdapter(val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    companion object {
        /**
         * Tab order is set only here, because getCount, getItem and getPageTitle all index this
         * array, so reordering it moves each fragment and its title together.
         */
        val TABS = arrayOf(SearchMode.BY_REGISTRATION,
                SearchMode.BY_MSN
        )
    }

    override fun getCount() = TABS.size

    override fun getItem(position: Int): Fragment =
            when (TABS[position]) {
                SearchMode.BY_REGISTRATION -> SearchByRegistrationFragment()
                SearchMode.BY_MSN -> SearchByMSNFragment()
            }

    override fun getPageTitle(position: Int): CharSequence = when (TABS[position]) {
        SearchMode.BY_REGISTRATION -> context.getString(R.string.searchByRegistration)
        SearchMode.BY_MSN -> context.getString(R.string.searchByMSN)
    }
}
