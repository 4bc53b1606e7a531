/*
 * Groups four optional invariants under short serialized keys; each defaults to null, so
 * kotlinx.serialization decodes input that omits any of them.
 */
package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Effectivity(
    @SerialName("dtInv")
    val decisionTreeInvariant: DecisionTreeInvariant? = null,
    @SerialName("figInv")
    val figureInvariant: FigureInvariant? = null,
    @SerialName("noteInv")
    val noteInvariant: NoteInvariant? = null,
    @SerialName("restInv")
    val restrictionInvariant: RestrictionInvariant? = null
)
