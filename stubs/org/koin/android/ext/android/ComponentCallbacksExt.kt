// Stand-in for Koin 1.x's Android start and injection (org.koin.android.ext.android): hands on to
// koin-core's global context.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.context.startKoin as startKoinCore
import org.koin.dsl.module as koinModule

/**
 * Starts Koin with the modules and the app's Context. A Koin still running from an earlier
 * Application object of this process (as under a test host) is stopped first.
 */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>) {
    if (GlobalContext.getOrNull() != null) stopKoin()
    val contextModule = koinModule { single<Context> { androidContext } }
    startKoinCore { modules(listOf(contextModule) + modules) }
}

/** The instance Koin gives for T, looked up on first use. */
inline fun <reified T : Any> ComponentCallbacks.inject(): Lazy<T> = lazy { GlobalContext.get().get<T>() }
