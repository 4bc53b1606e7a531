/*
 * Evaluates a restriction expression for the current context and chooses the next decision-tree
 * node. The package folder and msn come from the context's private map and go to the effectivity
 * matcher. Its result becomes a boolean, and the first case whose value matches that boolean names
 * the next node in the same decision tree. A MissingSB result returns a MISSING_SB command
 * carrying the SB, and no case is chosen.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.ERROR_INVARIANT
import com.briviza.srm4m.core.external.models.RESTRICTION_NO_SOLUTION
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.exceptions.InvariantNotFoundError
import com.briviza.srm4m.core.internal.exceptions.RestrictionCaseFoundNoMatchException
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MSN
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MSNPACKAGEFOLDER
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.models.effectivity.EffectivityMatchResult
import com.briviza.srm4m.core.internal.services.EffectivityMatcher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class RestrictionConditionDTNode(
    override val uri: IDTNode.URI,
    val expression: String,
    val case: List<Case>,
) : IDTNode {

    /**
     * Both services are resolved through Lokator each time a node is constructed, not on each
     * execution.
     */
    private val effectivity = Lokator.instanciate(EffectivityMatcher::class) as EffectivityMatcher
    private val logger = Lokator.instanciate(ILogger::class) as ILogger

    override suspend fun executeAndReturnNext(context: Context, nextContext: Context?, isAtPresentTimeInHistory: Boolean): IDTNode.ExecutionResult {
        // Both casts assume the caller has already put these keys, with these types, into the
        // private map; an absent or wrongly typed entry fails here with a cast exception.
        val packageFolder = context.private[CONTEXT_KEY_MSNPACKAGEFOLDER] as String
        val msn = context.private[CONTEXT_KEY_MSN] as Int

        val effectivityResult = effectivity.getRestrictionCondition(
            expression,
            packageFolder,
            msn,
            context
        )

        val matches = when (effectivityResult) {
            is EffectivityMatchResult.MissingSB -> return IDTNode.ExecutionResult(
                IDTNode.ExecutionCommand.MISSING_SB,
                null,
                effectivityResult.sb
            )
            is EffectivityMatchResult.Match -> true
            is EffectivityMatchResult.NoMatch -> false.also {
                logger.d("[RESULT] No Match in Restriction node caused by the result : $effectivityResult")
            }
            is EffectivityMatchResult.Error -> throw InvariantNotFoundError(ERROR_INVARIANT, expression)
        }

        // toBoolean is true only for "true" in any letter case, so a value such as "yes" counts as
        // false. If several cases match, the first in list order wins. If none matches, an
        // exception is thrown.
        return case.firstOrNull { case ->
            case.value.toBoolean() == matches
        }
            ?.let { case ->
                IDTNode.ExecutionResult(
                    IDTNode.ExecutionCommand.NEXT,
                    IDTNode.URI(
                        uri.decisiontreeURI,
                        case.nextNode
                    )
                )
            }
            ?: throw RestrictionCaseFoundNoMatchException(
                RESTRICTION_NO_SOLUTION,
                expression
            )
    }

    /**
     * nextNode is read from the serialized key "next" and is joined with this node's decision tree
     * URI.
     */
    @Serializable
    data class Case(
        val value: String,
        @SerialName("next") val nextNode: Int,
    )
}
