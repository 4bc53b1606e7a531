// Stand-in for Koin 1.x's view-model lookup (org.koin.android.viewmodel.ext.android): Koin makes
// the ViewModel, the owner's ViewModelStore keeps it, so an activity and its fragments share it.
package org.koin.android.viewmodel.ext.android

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

inline fun <reified T : ViewModel> ViewModelStoreOwner.viewModel(): Lazy<T> = lazy { getViewModel(this, T::class) }

fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, clazz: KClass<T>): T =
    ViewModelProvider(owner, object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = GlobalContext.get().get(modelClass.kotlin)
    }).get(clazz.java)
