/*
 * Turns the JSON text of a decision tree into a DecisionTree model. parse first decodes only the
 * metadata to read the format version. It then hands the same text to the version 1 decoder, which
 * maps every JSON node to an entity tied to the tree URI and picks the start node as root. A bad
 * version or a bad root count ends in a DecisionTreeParsingException with DT_NOT_FOUND.
 */
package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.DT_NOT_FOUND
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeParsingException
import com.briviza.srm4m.core.internal.models.decisiontree.DecisionTree
import com.briviza.srm4m.core.internal.models.decisiontree.DecisionTreeMetadata
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.IDTNode
import com.briviza.srm4m.core.internal.models.json.v1.JSONDecisionTree
import com.briviza.srm4m.core.internal.models.json.v1.JSONDecisionTreeMetadata

import kotlinx.serialization.json.Json

internal class DecisionTreeJSONParser() {

    private val logger: ILogger = Lokator.instanciate(ILogger::class) as ILogger
    // A tree file holds metadata, startNode and nodes, and each parse reads only its part.
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Decodes the whole tree text but keeps only the metadata block, since the other keys are
     * skipped; a version other than 1 is logged and raised as DT_NOT_FOUND.
     */
    private fun extractMetadata(decisionTree: String): DecisionTreeMetadata {
        val metadata = json.decodeFromString(JSONDecisionTreeMetadata.serializer(), decisionTree)
        if (metadata.metadata.version != 1) {
            logger.e("[ERROR] Could not extract metadata from the decision tree")
            throw DecisionTreeParsingException(DT_NOT_FOUND)
        }
        return metadata.metadata
    }

    private fun usingJSONV1(decisionTree: String, decisionTreeURI: String): DecisionTree {
        val tree = json.decodeFromString(JSONDecisionTree.serializer(), decisionTree)
        val nodes = tree.nodes.map { it.toEntity(decisionTreeURI) }
        // The root is found by comparing each node URI with one built from the tree URI and
        // startNode; no match fails, and so do several matches, such as two nodes sharing the
        // start id.
        val root = nodes.filter { it.uri == IDTNode.URI(decisionTreeURI, tree.startNode) }
        if (root.size != 1) {
            logger.e("[ERROR] Found 0 or too many nodes matching as start node for the id ${tree.startNode}")
            throw DecisionTreeParsingException(DT_NOT_FOUND, "($decisionTreeURI)")
        }
        return DecisionTree(nodes, root[0], decisionTreeURI)
    }

    fun parse(rawDecisionTree: String, decisionTreeURI: String): DecisionTree {

        return (when (extractMetadata(rawDecisionTree).version) {
            1 -> usingJSONV1(rawDecisionTree, decisionTreeURI)
            else -> null
        }) ?: throw DecisionTreeParsingException(DT_NOT_FOUND, "($decisionTreeURI)")
    }
}
