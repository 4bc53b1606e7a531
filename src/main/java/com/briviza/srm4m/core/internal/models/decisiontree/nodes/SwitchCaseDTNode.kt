/*
 * Evaluates the node's expression as an int, boolean or string, picks the first case whose value
 * equals the result, and returns a NEXT command pointing at that case's node in the same decision
 * tree. Parsing failures during case matching become DecisionTreeUnsupportedVariableType, and a
 * result that matches no case raises SwitchCaseFoundNoMatchException.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.SWITCH_NO_SOLUTION
import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType
import com.briviza.srm4m.core.internal.exceptions.SwitchCaseFoundNoMatchException
import com.briviza.srm4m.core.internal.exceptions.UnknownTokenException
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.services.math.InterpreterService
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

data class SwitchCaseDTNode (
    override val uri: IDTNode.URI,
    val variableType: IDTNode.VariableType,
    val expression : String,
    val case         : List<Case>
):IDTNode
{
    // ============= //
    // == PRIVATE == //

    private val logger      : ILogger           =  Lokator.instanciate(ILogger::class) as ILogger
    // Both services are resolved through Lokator once per node instance, when it is constructed.
    private val interpreter : InterpreterService=  Lokator.instanciate(InterpreterService::class) as InterpreterService

    // ================= //
    // == OVERRIDDEN == //

    override suspend fun executeAndReturnNext(
        context: Context, nextContext: Context?, isAtPresentTimeInHistory:Boolean): IDTNode.ExecutionResult
    {
        // The expression is evaluated once; failures here are not wrapped by the catch blocks
        // below.
        val expressionResult : Any = when (variableType)
        {
            // The interpreter yields a double that toInt truncates toward zero, so 2.9 becomes 2
            // and -2.9 becomes -2.
            IDTNode.VariableType.INT     -> interpreter.double(expression, context).toInt()
            IDTNode.VariableType.BOOLEAN -> interpreter.boolean(expression, context)
            IDTNode.VariableType.STRING  -> interpreter.string(expression, context)
            else -> throw DecisionTreeUnsupportedVariableType(WRONG_INPUT_TYPE ,expression, uri.decisiontreeURI, uri.id.toString())
        }
        val targetCase   = try {
            when (variableType)
            {
                // The first matching case wins when values repeat, and a case value such as "2.0"
                // makes toInt throw NumberFormatException.
                IDTNode.VariableType.INT     -> case.firstOrNull { it.value.toInt()     == expressionResult as Int }
                // toBoolean gives true only for "true" in any letter case and false for anything
                // else, so this branch never throws a parse error.
                IDTNode.VariableType.BOOLEAN -> case.firstOrNull { it.value.toBoolean() == expressionResult as Boolean   }
                // String case values are themselves interpreted against the context on every
                // evaluation rather than compared literally.
                IDTNode.VariableType.STRING  -> case.firstOrNull { interpreter.string(it.value, context)  == expressionResult as String}
                else -> throw DecisionTreeUnsupportedVariableType(WRONG_INPUT_TYPE ,expression, uri.decisiontreeURI, uri.id.toString())
            }
        } catch (e: NumberFormatException) {
            logger.e("[ERROR] The result of expression $expression could not be cast to a number on node $uri")
            throw DecisionTreeUnsupportedVariableType (WRONG_INPUT_TYPE ,expression,uri.decisiontreeURI, uri.id.toString())
        }
        catch (e: UnknownTokenException) {
            // Both kinds of parsing failure are rethrown as the same exception type, so callers
            // handle one error kind.
            logger.e("[ERROR] The result of expression $expression could not be cast to a number on node $uri")
            throw DecisionTreeUnsupportedVariableType(WRONG_INPUT_TYPE ,expression, uri.decisiontreeURI, uri.id.toString())
        }
        // There is no default branch, so an unmatched result stops execution.
        if (targetCase == null){
             throw SwitchCaseFoundNoMatchException(SWITCH_NO_SOLUTION ,expression, uri.decisiontreeURI, uri.id.toString())
         }
        // The case's next id is resolved within the current decision tree only.
        return IDTNode.ExecutionResult(IDTNode.ExecutionCommand.NEXT, IDTNode.URI(uri.decisiontreeURI ,targetCase.nextNode))
    }

    // In serialized form the next node id is stored under the key "next".
    @Serializable
    data class Case(
        val value   : String,
        @SerialName("next") val nextNode: Int
    )

}
