/*
 * Registers UnitViewModel with Koin so UnitActivity can obtain it.
 */
package com.briviza.srm4m.android.app.unitscreen

import org.koin.android.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module

val unitModule = module {
    // ViewModel
    viewModel { UnitViewModel() }
}
