/*
 * Drives one Navigator through a run: start begins it with an MSN and length units, pause stops it
 * and returns its execution context string, and resume loads such a string back into the navigator
 * before resuming it.
 */
package com.briviza.srm4m.core.internal

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.models.UnitsConfiguration
import com.briviza.srm4m.core.internal.services.Navigator
import com.briviza.srm4m.core.internal.services.ResourceResolver

class SRMEngineInternal {
    private val resourceResolver: ResourceResolver = Lokator.instanciate(ResourceResolver::class) as ResourceResolver
    private val navigator = Navigator()

    fun getSerializedContext(): String = navigator.executionContext

    fun pause(): String {
        navigator.stop()
        return navigator.executionContext
    }

    /**
     * The context is assigned before resume is called, so a string returned by pause can be handed
     * back here.
     */
    fun resume(executionContext: String) {
        navigator.executionContext = executionContext
        navigator.resume()
    }

    fun start(msn: MSN, lengthUnits: UnitsConfiguration) {
        navigator.start(msn, lengthUnits)
    }
}
