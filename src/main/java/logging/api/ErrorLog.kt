package logging.api

import android.util.Log

/**
 * The app's logging facade: once a tree is planted, messages go to android.util.Log under one tag.
 * A message given with arguments is a format string.
 */
object ErrorLog {
    private const val TAG = "SRM4M"

    /** Planting one turns logging on */
    class DebugTree

    @Volatile
    private var planted = false

    fun plant(tree: DebugTree) {
        planted = true
    }

    private fun log(priority: Int, message: String, args: Array<out Any>) {
        if (planted) Log.println(priority, TAG, if (args.isEmpty()) message else message.format(*args))
    }

    fun info(message: String, vararg args: Any) = log(Log.INFO, message, args)

    fun warn(message: String, vararg args: Any) = log(Log.WARN, message, args)

    fun debug(message: String, vararg args: Any) = log(Log.DEBUG, message, args)

    fun debug(t: Throwable) = debug(Log.getStackTraceString(t))

    fun error(message: String, vararg args: Any) = log(Log.ERROR, message, args)

    fun d(message: String) = debug(message)

    fun logMessage(message: String) = info(message)

    fun logException(e: Exception) = error(Log.getStackTraceString(e))
}
