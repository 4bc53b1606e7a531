package com.briviza.srm4m.android.utils

import android.content.Context
import com.briviza.srm4m.android.app.SRM4MApplication

/**
 * Both endpoints share the same service base path on one host.
 */
object Constants {

    // URL to get a list of manuals
    const val GET_MANUAL_LIST_URL = "https://portal.example/1T40/api/documentService/getManualList"

    // URL used for the login check
    const val LOGIN_URL = "https://portal.example/1T40/api/documentService/isAlive"

    // The portal address to call for url: when the setting KEY_PORTAL_URL of the app's preferences
    // "SRM_SHARED_PREFERENCES" is set (e.g. "https://localhost:8443"), it replaces url's scheme, host
    // and port
    fun portal(url: String): String = SRM4MApplication.context.getSharedPreferences("SRM_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("KEY_PORTAL_URL", null)?.let { url.replaceFirst(Regex("^https://[^/]+"), it.trimEnd('/')) } ?: url
}
