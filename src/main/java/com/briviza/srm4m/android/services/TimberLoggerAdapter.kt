/*
 * Forwards each ILogger call to Timber's static method at the same level; the companion's
 * initializer plants a debug tree before any of these calls can run.
 */
package com.briviza.srm4m.android.services

import timber.log.Timber
import com.briviza.srm4m.core.external.services.ILogger

/**
 * Routes each log level to the matching Timber call; the single-argument overloads log
 * o.toString().
 */
class TimberLoggerAdapter : ILogger
{
    companion object {    
        
        /**
         * Runs once per process, when the class is first initialized, so several adapters still
         * plant only one tree.
         */
        init {
            Timber.plant( Timber.DebugTree() )
        }
    }


    override fun i(o: Any)
    {
        Timber.i(o.toString())
    }

    override fun i(message: String, vararg args: Any)
    {
        // The array is spread so that Timber formats the message with the arguments.
        Timber.i(message, *args)
    }

    override fun w(o: Any)
    {
        Timber.w(o.toString())
    }

    override fun w(message: String, vararg args: Any)
    {
        Timber.w(message, *args )
    }

    override fun d(o: Any)
    {
        Timber.d(o.toString())
    }

    override fun d(message: String, vararg args: Any)
    {
        Timber.d(message, *args)
    }

    override fun e(o: Any)
    {
        Timber.e(o.toString())
    }

    override fun e(message: String, vararg args: Any)
    {
        Timber.e(message, *args)
    }

}
