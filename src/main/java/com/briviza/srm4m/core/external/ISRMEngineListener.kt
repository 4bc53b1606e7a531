/*
 * Callbacks the engine uses to hand over a view model to show, or a fatal error.
 */
package com.briviza.srm4m.core.external

import com.briviza.srm4m.core.external.viewmodels.IErrorViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel

interface ISRMEngineListener {
    fun <T : IViewModel> shouldDisplayStep(viewModel: T)
    fun onFatalError(errorViewModel: IErrorViewModel)
}
