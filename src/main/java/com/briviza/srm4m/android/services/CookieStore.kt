/*
 * Holds one cookie string in an AtomicReference, so reads and writes from different threads see
 * the latest value.
 */
package com.briviza.srm4m.android.services

import java.util.concurrent.atomic.AtomicReference

class CookieStore {
    private val cookieRef = AtomicReference<String?>()

    var cookie: String?
        get() = cookieRef.get()
        set(value) {
            cookieRef.set(value)
        }
}
