package com.briviza.srm4m.android.services

class UserSession {

    /**
     * Stays null until a caller assigns a context for the session.
     */
    var executionContext: String? = null

}
