/*
 * Defines the contract for decision-tree nodes: each has a URI made of its tree and a numeric id,
 * and an execute call that returns a command with an optional next-node URI and SB.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.models.effectivity.SB

interface IDTNode {
    data class URI(val decisiontreeURI: String, val id: Int)
    enum class ExecutionCommand {
        NEXT,
        SKIPPED,
        BACK,
        MISSING_SB,
    }

    /**
     * nextNode and sb default to null, so a result may carry only its command.
     */
    data class ExecutionResult(
        val action: ExecutionCommand,
        val nextNode: URI? = null,
        val sb: SB? = null,
    )

    enum class VariableType {
        STRING,
        INT,
        DECIMAL,
        BOOLEAN,
        LIST,
        MAP;
    }

    val uri: URI
    suspend fun executeAndReturnNext(
        context: Context,
        nextContext: Context?,
        isAtPresentTimeInHistory: Boolean
    ): ExecutionResult
}
