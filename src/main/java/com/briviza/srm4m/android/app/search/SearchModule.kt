/*
 * Registers a Koin factory that builds SearchViewModel from three injected dependencies.
 */
package com.briviza.srm4m.android.app.search

import android.arch.lifecycle.ViewModel
import org.koin.dsl.module.module

val searchModule = module {
	// Each lookup makes a new instance, which can also be resolved as ViewModel.
	factory { SearchViewModel(get(), get(), get()) } bind ViewModel::class
}
