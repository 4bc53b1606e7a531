/*
 * Holds one serializable applicability assertion, mapping "applic"-prefixed serialized names to a
 * property identifier, type and values, with displayClass optional and defaulting to empty.
 */
package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Assert (
    @SerialName("applicDisplayClass")
    val displayClass: String = "",
    @SerialName("applicPropertyIdent")
    val propertyIdent: String,
    @SerialName("applicPropertyType")
    val propertyType: Type,
    @SerialName("applicPropertyValues")
    val propertyValues: String,
) {
    /**
     * Constants serialize by their exact lowercase names, so input must be "prodattr" or
     * "condition".
     */
    enum class Type {
        prodattr, condition
    }
}
