// Stand-in for Koin 1.x's view-model declaration (org.koin.android.viewmodel.ext.koin): a factory,
// the ViewModelStore of the owner that asks keeps the instance.
package org.koin.android.viewmodel.ext.koin

import android.arch.lifecycle.ViewModel
import org.koin.core.definition.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.dsl.module.ModuleDefinition

inline fun <reified T : ViewModel> ModuleDefinition.viewModel(noinline definition: Definition<T>): KoinDefinition<T> = factory(definition)
