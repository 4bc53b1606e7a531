/*
 * Serializable decision tree made of its node list plus an Int that marks the start node.
 */
package com.briviza.srm4m.core.internal.models.json.v1

import kotlinx.serialization.Serializable

@Serializable
internal data class JSONDecisionTree(
    val nodes: List<JSONDTNode>,
    val startNode: Int
)
