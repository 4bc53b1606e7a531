/*
 * Shows a decision-tree step that asks the user to pick one value from a list, then stores the
 * choice in the user context and names the next node. executeAndReturnNext suspends the coroutine,
 * builds the note, option list and text from interpreted expressions, and hands a
 * ListInputViewModel to the engine listener. The view model's next and back callbacks later run
 * onNext or onBack, which resume that same continuation with NEXT or BACK. If the note cannot be
 * built because of MISSING_SB, the step resumes at once with that command and nothing is
 * displayed.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.ISRMEngineListener
import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.external.viewmodels.IListInputViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType
import com.briviza.srm4m.core.internal.exceptions.UnknownTokenException
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_CURRENT_STEP
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.services.math.InterpreterService
import com.briviza.srm4m.core.internal.viewmodels.ListInputViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Every string field except nextNode may hold an expression that the interpreter resolves against
 * the context. This includes the name of the output variable.
 */
data class ListInputDTNode(
    override val uri: IDTNode.URI,
    val question: String,
    var noteInvariant: String,
    val additionalInformation: String,
    val possibleValues: List<Item>,
    val variableType: IDTNode.VariableType,
    val outputVariable: String,
    val nextNode: Int
) : IDTUserStepNode {
    /*region Rule*/
    data class Item(val value: String, val disabled: Boolean)
    /*endregion*/

    /*region Displayer*/
    private val engineListener = Lokator.instanciate(ISRMEngineListener::class) as ISRMEngineListener
    /*endregion*/

    /*region Interpreter*/
    private val interpreter = Lokator.instanciate(InterpreterService::class) as InterpreterService

    private val logger = Lokator.instanciate(ILogger::class) as ILogger
    /*endregion*/

    override suspend fun executeAndReturnNext(
        context: Context,
        nextContext: Context?,
        isAtPresentTimeInHistory: Boolean
    ): IDTNode.ExecutionResult = suspendCoroutine { continuation ->
        val note = when (
            val result = Note.Builder(
                noteInvariant = interpreter.string(noteInvariant, context),
                context = context
            ).build()
        ) {
            is Note.Builder.Result.Succeeded -> result.note
            is Note.Builder.Result.Failed -> result.note
            is Note.Builder.Result.MissingSB -> return@suspendCoroutine continuation.resume(
                IDTNode.ExecutionResult(
                    action = IDTNode.ExecutionCommand.MISSING_SB,
                    nextNode = null,
                    sb = result.sb
                )
            )
        }

        // When a later context exists, the earlier answer is read from it, so moving back through
        // history shows the value the user picked before.
        val validationContext = nextContext ?: context
        // At the present time in history this stays null, and null equals no option value. Nothing
        // is then preselected.
        val currentlySelectedInput = if (!isAtPresentTimeInHistory) {
            validationContext.user[interpreter.string(outputVariable, validationContext)]?.toString()
        } else null

        // Any failure while building an item, including the logged boolean case, reaches the catch
        // below and is rethrown as DecisionTreeUnsupportedVariableType carrying that item's raw
        // value.
        val exposedPossibleValues = possibleValues.map {
            try {
                val value: String = when (variableType) {
                    IDTNode.VariableType.STRING -> interpreter.string(it.value, context)
                    // toInt truncates toward zero, so an option expression that evaluates to 3.7
                    // is shown and later stored as "3".
                    IDTNode.VariableType.INT -> interpreter.double(it.value, context).toInt().toString()
                    // Boolean options must be the literals "true" or "false". They are shown as
                    // "YES" and "NO" and are not interpreted.
                    IDTNode.VariableType.BOOLEAN -> when (it.value) {
                        "true" -> "YES"
                        "false" -> "NO"
                        else -> run {
                            logger.e("[ERROR] Cases for a Boolean List Input must be 'true' and 'false'")
                            throw DecisionTreeUnsupportedVariableType(
                                WRONG_INPUT_TYPE, it.value, uri.decisiontreeURI,
                                uri.id.toString()
                            )
                        }
                    }
                    else -> throw DecisionTreeUnsupportedVariableType(
                        WRONG_INPUT_TYPE, it.value, uri.decisiontreeURI, uri.id.toString()
                    )
                }

                IListInputViewModel.Item(
                    value = ViewModelField(value),
                    disabled = ViewModelField(it.disabled),
                    selected = ViewModelField(
                        when (variableType) {
                            IDTNode.VariableType.STRING -> value == currentlySelectedInput
                            IDTNode.VariableType.INT -> value == currentlySelectedInput
                            // Here the stored answer is compared with the raw literal, not the
                            // displayed text. A stored true becomes "true", which matches the item
                            // whose value is "true".
                            IDTNode.VariableType.BOOLEAN -> when (currentlySelectedInput) {
                                it.value -> true
                                else -> false
                            }

                            else -> throw DecisionTreeUnsupportedVariableType(
                                WRONG_INPUT_TYPE, it.value, uri.decisiontreeURI, uri.id.toString()
                            )
                        }
                    )
                )
            } catch (e: Throwable) {
                throw DecisionTreeUnsupportedVariableType(
                    WRONG_INPUT_TYPE, it.value, uri.decisiontreeURI, uri.id.toString()
                )
            }
        }

        // canGoNext starts false, so the next button does nothing until the view model's state
        // changes. The step number must be an Int in the private context or the cast fails.
        val viewModel = ListInputViewModel(
            step = ViewModelField(context.private[CONTEXT_KEY_CURRENT_STEP] as Int),
            note = ViewModelField(note),
            question = ViewModelField(interpreter.string(question, context)),
            additionalInformation = ViewModelField(interpreter.string(additionalInformation, context)),
            exposedList = ViewModelField(
                value = exposedPossibleValues
            ),
            onNextClickBlock = {
                onNext(it as IListInputViewModel, context, continuation)
            },
            onBackClickBlock = {
                onBack(context, continuation)
            },
            canGoNext = ViewModelField(false),
            canGoBack = ViewModelField(context.canGoBack()),
            errorMessage = ViewModelField("")
        )

        // The coroutine stays suspended after this call and resumes only when a callback below
        // calls continuation.resume.
        engineListener.shouldDisplayStep(viewModel)
    }

    /**
     * Runs from the view model's next callback with the context and continuation captured when the
     * step was displayed.
     */
    private fun onNext(
        viewModel: IListInputViewModel,
        context: Context,
        continuation: Continuation<IDTNode.ExecutionResult>
    ) {
        // validate runs before canGoNext is read. If the flag is still false afterwards, nothing
        // is stored and the step stays suspended.
        viewModel.validate()
        if (viewModel.canGoNext.value) {
            // If several items are marked selected, only the first one in list order is stored.
            val item = viewModel.exposedList.value.firstOrNull { it.selected.value }!!

            try {
                when (variableType) {
                    // The variable name is resolved again against the current context. STRING
                    // stores the displayed text unchanged.
                    IDTNode.VariableType.STRING -> context.user[interpreter.string(outputVariable, context)] =
                        item.value.value
                    // If the value isn't a number, it will throw the number format exception
                    IDTNode.VariableType.INT -> context.user[interpreter.string(outputVariable, context)] =
                        item.value.value.toInt()

                    IDTNode.VariableType.BOOLEAN -> {
                        // Maps the displayed label back to a Boolean: "YES" stores true and any
                        // other text stores false.
                        context.user[interpreter.string(outputVariable, context)] = item.value.value == "YES"
                    }

                    else -> throw DecisionTreeUnsupportedVariableType(
                        WRONG_INPUT_TYPE, outputVariable, uri.decisiontreeURI, uri.id.toString()
                    )
                }
            } catch (e: NumberFormatException) {
                // A non-numeric INT value is logged and reported as a wrong input type for this
                // node.
                logger.e("[ERROR] The result of expression $outputVariable could not be cast to a number on node $uri")
                throw DecisionTreeUnsupportedVariableType(
                    WRONG_INPUT_TYPE, outputVariable, uri.decisiontreeURI, uri.id.toString()
                )
            } catch (e: UnknownTokenException) {
                // An unknown token while resolving the variable name is reported the same way as a
                // bad number.
                logger.e("[ERROR] The result of expression $outputVariable could not be cast to a number on node $uri")
                throw DecisionTreeUnsupportedVariableType(
                    WRONG_INPUT_TYPE, outputVariable, uri.decisiontreeURI, uri.id.toString()
                )
            }

            // The next node is always looked up in the same decision tree, by the id held in
            // nextNode.
            continuation.resume(
                IDTNode.ExecutionResult(
                    action = IDTNode.ExecutionCommand.NEXT,
                    nextNode = IDTNode.URI(uri.decisiontreeURI, nextNode)
                )
            )
        }
    }

    /**
     * Runs from the view model's back callback.
     */
    private fun onBack(
        context: Context,
        continuation: Continuation<IDTNode.ExecutionResult>
    ) {
        // If the context cannot go back, the press is ignored and the coroutine stays suspended.
        if (context.canGoBack()) {
            continuation.resume(
                IDTNode.ExecutionResult(
                    action = IDTNode.ExecutionCommand.BACK
                )
            )
        }
    }
}
