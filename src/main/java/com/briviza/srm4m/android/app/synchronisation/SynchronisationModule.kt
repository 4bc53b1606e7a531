/*
 * Registers SynchronisationViewModel with Koin, resolving its constructor argument from the
 * container.
 */
package com.briviza.srm4m.android.app.synchronisation

import org.koin.android.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module

val synchronisationModule = module {
    viewModel { SynchronisationViewModel(get()) }
}
