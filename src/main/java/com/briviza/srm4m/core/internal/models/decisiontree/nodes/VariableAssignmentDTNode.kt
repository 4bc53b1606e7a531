/*
 * Runs one decision-tree step: it evaluates an expression, converts the result to the node's
 * declared variable type, stores it in the context's user variables, and then points execution at
 * the next node. The target name and the value are both evaluated by the interpreter against the
 * same context, so the name can depend on current variables.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.services.math.InterpreterService

data class VariableAssignmentDTNode(
    override val uri: IDTNode.URI,
    val variableType: IDTNode.VariableType,
    val outputVariable: String,
    val expression: String,
    val nextNode: Int,
) : IDTNode {
    /**
     * Resolved once when the node is built and reused on every execution.
     */
    private val interpreter = Lokator.instanciate(InterpreterService::class) as InterpreterService
    override suspend fun executeAndReturnNext(
        context: Context,
        nextContext: Context?,
        isAtPresentTimeInHistory: Boolean
    ): IDTNode.ExecutionResult {
        // Evaluates the expression according to the declared type and stores it under the evaluated variable name
        when (variableType) {
            IDTNode.VariableType.STRING -> context.user.set(
                interpreter.string(outputVariable, context), interpreter.string(expression, context)
            )

            // Integers are evaluated as doubles and then truncated toward zero, so 2.9 becomes 2
            // and -2.9 becomes -2.
            IDTNode.VariableType.INT -> context.user.set(
                interpreter.string(outputVariable, context),
                interpreter.double(expression, context).toInt()
            )

            IDTNode.VariableType.DECIMAL -> context.user.set(
                interpreter.string(outputVariable, context), interpreter.double(expression, context)
            )

            IDTNode.VariableType.BOOLEAN -> context.user.set(
                interpreter.string(outputVariable, context), interpreter.boolean(expression, context)
            )

            else -> throw DecisionTreeUnsupportedVariableType(
                WRONG_INPUT_TYPE, outputVariable, uri.decisiontreeURI, "${uri.id}"
            )
        }

        // Execution always continues to nextNode in the same decision tree; an unsupported type
        // throws before this point.
        return IDTNode.ExecutionResult(IDTNode.ExecutionCommand.NEXT, IDTNode.URI(uri.decisiontreeURI, nextNode))
    }
}
