/*
 * Deserialization target for the manifest JSON; @SerialName maps its hyphenated and snake_case
 * keys onto camelCase properties.
 */
package com.briviza.srm4m.core.internal.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("PropertyName") // De-serialization
@Serializable
internal data class JSONManifest(
    @SerialName("package-version") val packageVersion: Int,
    @SerialName("srm_revision") val srmRevision: String,
    @SerialName("srm4m_revision") val srm4mRevision: String,
    @SerialName("srm_task") val srmTask: String,
)
