/*
 * Serializable context holding a user map and a private map.
 */
package com.briviza.srm4m.core.internal.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Context(
    val user: ContextMap = ContextMap(),

    @SerialName("private")
    val `private`: ContextMap = ContextMap(),
) {

    /**
     * Throws when the step is absent or not an Int; step 1 yields false.
     */
    fun canGoBack(): Boolean = `private`[CONTEXT_KEY_CURRENT_STEP] as Int > 1
}
