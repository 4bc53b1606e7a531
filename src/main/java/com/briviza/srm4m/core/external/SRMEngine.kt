/*
 * Wraps an internal engine and registers the logger, listener and file provider in the shared
 * Lokator registry before creating it. Start, pause, resume and context export are then delegated
 * to that engine, each after a debug log line. Pause and export return a string, and resume takes
 * a string execution context.
 */
package com.briviza.srm4m.core.external

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.models.UnitsConfiguration
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.SRMEngineInternal

/**
 * Entry point to start, pause, resume and export the context of the SRM engine.
 *
 */
class SRMEngine(
    private val logger: ILogger,
    engineListener: ISRMEngineListener,
    fileProvider: IFileProvider
) {
    private val engine: SRMEngineInternal

    init {
        // Lokator is reset first, and all three services are registered before SRMEngineInternal
        // is constructed.
        Lokator.reset()
        this.logger.d("pass ilogger to locator")
        Lokator.registerSingletonInstance(ILogger::class, this.logger)

        this.logger.d("pass engine listener to lokator")
        Lokator.registerSingletonInstance(ISRMEngineListener::class, engineListener)

        this.logger.d("pass fileProvider to lokator")
        Lokator.registerSingletonInstance(IFileProvider::class, fileProvider)

        this.engine = SRMEngineInternal()
    }

    fun pause(): String {
        this.logger.d("[RESULT] Pausing SRMEngine")
        return this.engine.pause()
    }

    /**
     * Per its log message, this exports the context without pausing the engine, unlike pause.
     */
    fun getSerializedContext(): String {
        this.logger.d("[RESULT] Exporting engine's execution context without pausing the engine")
        return this.engine.getSerializedContext()
    }

    fun resume(executionContext: String) {
        this.logger.d("[RESULT] Resuming SRMEngine")
        this.engine.resume(executionContext)
    }

    fun start(msn: MSN, units: UnitsConfiguration) {
        this.logger.d("[RESULT] Starting SRMEngine")
        this.engine.start(msn, units)
    }
}
