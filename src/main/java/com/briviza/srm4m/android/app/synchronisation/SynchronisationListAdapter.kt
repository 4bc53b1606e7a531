/*
 * Binds synchronisation items to the item_synchronisation layout, comparing list updates with the
 * item's diff callback.
 */
package com.briviza.srm4m.android.app.synchronisation

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.utils.ListDataBindingAdapter

class SynchronisationListAdapter : ListDataBindingAdapter<SynchronisationItemViewModel>(SynchronisationItemViewModel.DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int = R.layout.item_synchronisation
}
