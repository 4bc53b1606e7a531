package com.briviza.srm4m.android.utils

import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.content.ContextCompat
import java.net.InetAddress

/**
 * Checks connectivity properties.
 */
object NetworkConnectivity {

    /**
     * Checks if there is an active data network from the current connectivity
     * context.
     *
     * @param context the application context
     * @return `true` if there is an active data network.
     */
    fun isNetworkConnected(context: Context): Boolean {
        // The !! throws if the connectivity service is not returned.
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
        // Only checks that a default network exists.
        return connectivityManager.activeNetworkInfo != null
    }

    /**
     * Checks if a host is available. In case the host is unknown, the application
     * may not be able to resolve it.
     *
     * @param host the host to test
     * @return `true` if the host is available.
     */
    fun serverIsReachable(host: String): Boolean {
        // Any exception while resolving the host, such as an unknown host, returns false.
        return try {
            !InetAddress.getByName(host).equals("")
        } catch (e: Exception) {
            false
        }
    }
}
