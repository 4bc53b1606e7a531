/*
 * Serializable id with optional Assert and Evaluate, each null when omitted.
 */
package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.Serializable

@Serializable
data class Applicability(
    val id: String,
    val assert: Assert? = null,
    val evaluate: Evaluate? = null
)
