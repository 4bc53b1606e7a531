/*
 * Holds a nullable IViewModel in a ViewModelField that starts as null. The Koin module provides a
 * single shared instance.
 */
package com.briviza.srm4m.android.app.decisiontree

import com.briviza.srm4m.android.utils.ViewModelField
import com.briviza.srm4m.core.external.viewmodels.IViewModel

class DecisionTreeViewModel {

    val fragmentViewModel = ViewModelField<IViewModel?>(null)
}
