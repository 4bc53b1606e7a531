package com.briviza.srm4m.core.external.services

/**
 * Each level takes either a single object or a message with extra arguments.
 */
interface ILogger {

    fun d(o: Any) { TODO() }

    fun d(message: String, vararg args: Any) { TODO() }

    fun e(o: Any) { TODO() }

    fun e(message: String, vararg args: Any) { TODO() }

    fun i(o: Any) { TODO() }

    fun i(message: String, vararg args: Any) { TODO() }

    fun w(o: Any) { TODO() }

    fun w(message: String, vararg args: Any) { TODO() }
}
