/*
 * Moves execution from the current decision tree into another tree named by nextDT. The
 * effectivity matcher picks the tree variant for the MSN and package folder held in the private
 * context. On a match, the resolver loads that tree and the context is pointed at its start node.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.ERROR_INVARIANT
import com.briviza.srm4m.core.internal.exceptions.InvariantNotFoundError
import com.briviza.srm4m.core.internal.exceptions.NodeNotFoundError
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_DT_URI
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MSN
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MSNPACKAGEFOLDER
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_NODE_ID
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.models.effectivity.EffectivityMatchResult
import com.briviza.srm4m.core.internal.services.EffectivityMatcher
import com.briviza.srm4m.core.internal.services.ResourceResolver
import com.briviza.srm4m.core.internal.services.math.InterpreterService

/**
 * Class implementing [IDTNode] interface with a [uri] and
 * a nextDT id [String].
 *
 * @property uri identifier [IDTNode.URI] of the node.
 * @property nextDT next Decision Tree to execute id [String].
 */
internal data class DecisionTreeNode(
    override val uri: IDTNode.URI,
    val nextDT: String
) : IDTNode {

    /**
     * [ResourceResolver] implementation.
     */
    private val resourceResolver = Lokator.instanciate(ResourceResolver::class) as ResourceResolver

    /**
     * [EffectivityMatcher] implementation.
     */
    private val effectivity = Lokator.instanciate(EffectivityMatcher::class) as EffectivityMatcher

    /**
     * [InterpreterService] implementation.
     */
    private val interpreter = Lokator.instanciate(InterpreterService::class) as InterpreterService

    /**
     * Only a Match result moves execution forward. A missing SB is handed back to the caller with
     * the MISSING_SB command, while NoMatch and Error end execution by throwing. nextContext and
     * isAtPresentTimeInHistory are not read here.
     */
    override suspend fun executeAndReturnNext(
        context: Context, nextContext: Context?,
        isAtPresentTimeInHistory: Boolean
    ): IDTNode.ExecutionResult {
        // Both values must already be in the private context under these keys; the casts fail if a
        // value is absent or of another type.
        val msnPackageFolder = context.private.get(CONTEXT_KEY_MSNPACKAGEFOLDER) as String
        val msn = context.private.get(CONTEXT_KEY_MSN) as Int
        return when (val next = this.effectivity.getDecisionTreeUri(this.nextDT, msnPackageFolder, msn, context)) {
            is EffectivityMatchResult.MissingSB -> {
                IDTNode.ExecutionResult(IDTNode.ExecutionCommand.MISSING_SB, null, next.sb)
            }
            is EffectivityMatchResult.Match -> {
                // next.content is what the resolver takes to load the matched tree.
                val nextNode = this.resourceResolver.getDecisionTree(next.content)
                // The context is updated before the result is returned, so later steps see the new
                // tree URI and its start node id as current.
                context.private.set(CONTEXT_KEY_DT_URI, nextNode.uri)
                context.private.set(CONTEXT_KEY_NODE_ID, nextNode.startNode.uri.id)
                // Execution continues at the start node of the loaded tree, not at a node of the
                // current one.
                IDTNode.ExecutionResult(IDTNode.ExecutionCommand.NEXT, nextNode = nextNode.startNode.uri)
            }
            is EffectivityMatchResult.NoMatch -> throw NodeNotFoundError("Could not locate the first node of the decision tree $nextDT")
            is EffectivityMatchResult.Error -> throw InvariantNotFoundError(ERROR_INVARIANT, nextDT)
        }
    }
}
