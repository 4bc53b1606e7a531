/*
 * Serializable record of a key and its solutions; each solution pairs a key and applicability with
 * a decision-tree reference, under the shortened serial names.
 */
package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DecisionTreeInvariant(
    val key: String,
    @SerialName("dtSol")
    val solutions: List<Solution>
) {
    /**
     * Fulfils ISolution through the overridden applicability property, which is serialized as
     * "applic".
     */
    @Serializable
    data class Solution(
        val key: String,
        @SerialName("applic")
        override val applicability: Applicability,
        @SerialName("dtRef")
        val decisionTreeReference: String
    ): ISolution
}
