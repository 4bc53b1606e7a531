package com.briviza.srm4m.android.utils

/**
 * Both endpoints share the same service base path on one host.
 */
object Constants {

    // URL to get a list of manuals
    const val GET_MANUAL_LIST_URL = "https://portal.example/1T40/api/documentService/getManualList"

    // URL used for the login check
    const val LOGIN_URL = "https://portal.example/1T40/api/documentService/isAlive"
}
