/*
 * Serializable tree node pairing an andOr string with optional Assert lists and nested Evaluate
 * children.
 */
package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.Serializable

@Serializable
data class Evaluate(
    val andOr: String,

    val assert: List<Assert>? = null,
    val evaluate: List<Evaluate>? = null
)
