/*
 * Describes a serializable figure entry: a key plus alternative solutions, each tying an
 * applicability to a figure given by name and format.
 */
package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FigureInvariant(
    val key: String,
    @SerialName("figSol")
    val solutions: List<Solution>,
) {
    /**
     * Implements ISolution, so its applicability is also readable through that interface.
     */
    @Serializable
    data class Solution(
        val key: String,
        @SerialName("applic")
        override val applicability: Applicability,
        @SerialName("figRef")
        val figureReference: FigureReference,
    ) : ISolution

    @Serializable
    data class FigureReference(
        val name: String,
        val format: String,
    )
}
