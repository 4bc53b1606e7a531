// Stand-in for Koin 1.x's KoinComponent (org.koin.standalone): a class that injects from the
// global Koin, which koin-core holds.
package org.koin.standalone

import org.koin.core.context.GlobalContext

interface KoinComponent

/** The instance Koin gives for T, looked up on first use. */
inline fun <reified T : Any> KoinComponent.inject(): Lazy<T> = lazy { GlobalContext.get().get<T>() }
