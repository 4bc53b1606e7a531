package com.briviza.srm4m.android.services

import logging.api.ErrorLog
import com.briviza.srm4m.core.external.services.ILogger

/**
 * Routes each log level to the matching ErrorLog call; the single-argument overloads log
 * o.toString().
 */
class TimberLoggerAdapter : ILogger
{
    companion object {    
        
        /**
         * Runs once when the class is first loaded, so the debug tree is planted once however many
         * adapters exist.
         */
        init {
            ErrorLog.plant( ErrorLog.DebugTree() )
        }
    }


    override fun i(o: Any)
    {
        ErrorLog.info(o.toString())
    }

    override fun i(message: String, vararg args: Any)
    {
        // The spread operator passes the args through as separate format arguments.
        ErrorLog.info(message, *args)
    }

    override fun w(o: Any)
    {
        ErrorLog.warn(o.toString())
    }

    override fun w(message: String, vararg args: Any)
    {
        ErrorLog.warn(message, *args )
    }

    override fun d(o: Any)
    {
        ErrorLog.debug(o.toString())
    }

    override fun d(message: String, vararg args: Any)
    {
        ErrorLog.debug(message, *args)
    }

    override fun e(o: Any)
    {
        ErrorLog.error(o.toString())
    }

    override fun e(message: String, vararg args: Any)
    {
        ErrorLog.error(message, *args)
    }

}
