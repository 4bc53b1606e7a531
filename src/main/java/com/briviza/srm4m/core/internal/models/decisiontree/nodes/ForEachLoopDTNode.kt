/*
 * Walks a list or map stored in the user context one element per execution. Each call moves a
 * cursor held in the private context under a key built from the tree URI and node id, writes the
 * current element into the iterator variable, and routes to firstNode. Once the collection is used
 * up, it clears the cursor and the iterator variable and routes to nextNode. Lists are tracked by
 * index and maps by a comma-joined record of the keys already returned.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.ConvertibleUnit
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTDouble
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTInt
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTList
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTMap
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTString
import com.briviza.srm4m.core.internal.services.math.InterpreterService

data class ForEachLoopDTNode(
    override val uri: IDTNode.URI,
    val iterable: String,
    val iterator: String,
    val firstNode: Int,
    val nextNode: Int,
) : IDTNode {
    private val interpreter = Lokator.instanciate(InterpreterService::class) as InterpreterService
    private val logger = Lokator.instanciate(ILogger::class) as ILogger
    override suspend fun executeAndReturnNext(
        context: Context,
        nextContext: Context?,
        isAtPresentTimeInHistory: Boolean
    ): IDTNode.ExecutionResult {
        // For each loop has two state: next / first iteration or return to next node
        val iterableValue = context.user.get(key = interpreter.string(iterable, context))

        // Handle multiple loops
        val loopID = "DT_${uri.decisiontreeURI}_NODE_${uri.id}".replace(Regex("[^a-zA-Z0-9_]"), "")

        var current: Any? = null
        // Stays None unless a unit is recorded for the chosen element, and only a DTDouble element
        // applies it.
        var currentUnit: ConvertibleUnit = MeasurementUnit.None
        when (iterableValue) {
            is List<*> -> {
                // This is the index handed out by the previous call, and -1 on first entry so the
                // first call yields element 0. For a two-element list, calls yield 0 and 1, and
                // the third call stores 2, fails the size check and ends the loop.
                val index = (context.`private`["LOOPS.$loopID.index"] as Int?) ?: -1
                context.`private`["LOOPS.$loopID.index"] = index + 1

                if (iterableValue.size > index + 1) {
                    current = iterableValue[index + 1]

                    // The unit lookup uses the iterable's resolved name plus the index, for
                    // example "items.1".
                    val varName = interpreter.string(iterable, context) + "." + (index + 1)
                    currentUnit = context.user.getMeasurementUnitOrNull(varName) ?: MeasurementUnit.None
                }
            }

            is Map<*, *> -> {
                // Keys already returned are read back from one comma-joined string.
                val visited = ((context.`private`["LOOPS.$loopID.passed"]) as? String ?: "").split(",")
                val remainingKeys = iterableValue.keys.filter { !visited.contains(it) }
                // The next key is the first unvisited one in the map's own iteration order.
                if (remainingKeys.isNotEmpty()) {
                    context.`private`["LOOPS.$loopID.passed"] = (visited+remainingKeys.first()).joinToString(",")
                    current = iterableValue[remainingKeys.first()]

                    val varName = interpreter.string(iterable, context) + "." + remainingKeys.first()
                    currentUnit = context.user.getMeasurementUnitOrNull(varName) ?: MeasurementUnit.None
                }
            }

            else -> {
                // Any other value, including null, stops execution with an unsupported-type
                // exception.
                logger.e("[ERROR] Iterable $iterableValue is not an iterable type (List or Map)")
                throw DecisionTreeUnsupportedVariableType(
                    WRONG_INPUT_TYPE,
                    iterableValue.toString(),
                    uri.decisiontreeURI,
                    uri.id.toString()
                )
            }
        }

        val iteratorVar = interpreter.string(iterator, context)
        // DT wrapper elements are unwrapped into the iterator variable, and a DTDouble also gets
        // the element's unit.
        when (current) {
            is DTString -> context.user[iteratorVar] = current.value
            is DTInt -> context.user[iteratorVar] = current.value
            is DTDouble -> {
                context.user[iteratorVar] = current.value
                context.user.setMeasurementUnit(iteratorVar, currentUnit)
            }

            is DTList -> context.user[iteratorVar] = current.value
            is DTMap -> context.user[iteratorVar] = current.value
            // With no element left, the cursor keys and the iterator are removed, so a later visit
            // to this node starts again from the beginning.
            null -> {
                context.`private`.remove("LOOPS.$loopID.index")
                context.`private`.remove("LOOPS.$loopID.passed")
                context.user.remove(iteratorVar)
            }
        }

        // Both outcomes return NEXT and differ only in the target node.
        return if (current == null) {
            IDTNode.ExecutionResult(
                action = IDTNode.ExecutionCommand.NEXT,
                nextNode = IDTNode.URI(uri.decisiontreeURI, nextNode)
            )
        } else {
            IDTNode.ExecutionResult(
                action = IDTNode.ExecutionCommand.NEXT,
                nextNode = IDTNode.URI(uri.decisiontreeURI, this.firstNode)
            )
        }
    }
}
