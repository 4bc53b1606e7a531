/*
 * Base for decision-tree screens, each holding a view model of type T that implements IViewModel.
 */
package com.briviza.srm4m.android.app.decisiontree.fragments

import android.support.v4.app.Fragment
import com.briviza.srm4m.core.external.viewmodels.IViewModel

abstract class DecisionTreeFragment<T : IViewModel>(): Fragment(){
    abstract var viewModel : T

}
