package com.briviza.srm4m.android.services

class UserSession {

    /**
     * The running diagnosis's context, stored when its screen may be recreated and cleared by
     * the exits that discard the diagnosis.
     */
    var executionContext: String? = null

}
