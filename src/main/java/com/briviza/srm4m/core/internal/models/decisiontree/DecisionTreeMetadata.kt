/*
 * Serializable metadata whose single field is the format version, read from and written to the
 * "format-version" key.
 */
package com.briviza.srm4m.core.internal.models.decisiontree

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DecisionTreeMetadata(
    @SerialName(value = "format-version")
    val version: Int,
)
