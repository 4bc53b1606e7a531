/*
 * Holds a tree's nodes with its start node and uri, and looks nodes up by the id inside each
 * node's uri.
 */
package com.briviza.srm4m.core.internal.models.decisiontree

import com.briviza.srm4m.core.internal.models.decisiontree.nodes.IDTNode

data class DecisionTree(
    private val nodes: List<IDTNode>,
    val startNode: IDTNode,
    val uri: String,
) {

    fun get(id: Int): IDTNode? {

        // Scans every node, so a lookup returns null both when no node has the id and when two or
        // more do.
        val items = nodes.filter { it.uri.id == id }
        return if (items.size == 1) items[0] else null
    }
}
