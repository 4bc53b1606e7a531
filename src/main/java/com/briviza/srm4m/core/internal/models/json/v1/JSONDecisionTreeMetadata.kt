/*
 * Wraps DecisionTreeMetadata in a serializable class, so it is encoded as a nested object under a
 * "metadata" key.
 */
package com.briviza.srm4m.core.internal.models.json.v1

import com.briviza.srm4m.core.internal.models.decisiontree.DecisionTreeMetadata
import kotlinx.serialization.Serializable

@Serializable
internal data class JSONDecisionTreeMetadata(
    val metadata: DecisionTreeMetadata
)
