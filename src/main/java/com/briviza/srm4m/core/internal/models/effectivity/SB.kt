/*
 * Serializable record pairing a code with a title, both required strings with no defaults.
 */
package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.Serializable

@Serializable
data class SB(
    val code: String,
    val title: String
)
