/*
 * Serializable restriction model: a key plus a list of solutions, each with its own key and an
 * Applicability; the serialized names restSol and applic map onto these properties.
 */
package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RestrictionInvariant(
    val key: String,
    @SerialName("restSol")
    val solutions: List<Solution>
) {
    @Serializable
    data class Solution(
        val key: String,
        @SerialName("applic")
        override val applicability: Applicability
        ) : ISolution
}
