/*
 * A decision-tree step that asks the user for one or more typed text values and suspends until an
 * answer arrives. executeAndReturnNext builds a Note from the interpolated note text, turns each
 * entry of possibleInputs into a view-model item, and passes a TextInputViewModel to the engine
 * listener. The coroutine is resumed at once only when the note reports a missing SB; otherwise it
 * waits for the next or back callback. onNext writes each value into the user context under its
 * interpolated variable name, converted by its declared type, and resumes with NEXT; onBack
 * resumes with BACK.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.ISRMEngineListener
import com.briviza.srm4m.core.external.models.ConvertibleUnit
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_CURRENT_STEP
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_UNITS
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_UNITS_DISTANCE
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.services.math.InterpreterService
import com.briviza.srm4m.core.internal.viewmodels.TextInputViewModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.serialization.Serializable

/**
 * nextNode is an id inside the same decision tree and is joined with uri.decisiontreeURI in
 * onNext; noteInvariant is interpolated by the interpreter before the Note is built.
 */
class TextInputDTNode(
    override val uri: IDTNode.URI,
    val question: String,
    val additionalInformation: String,
    val possibleInputs: List<Item>,
    private val noteInvariant:String,
    val nextNode: Int
) : IDTUserStepNode {

    /**
     * Describes one input field; unit set to true attaches the user's distance unit to the field,
     * and only STRING, INT and DECIMAL variable types are accepted.
     */
    @Serializable
    data class Item(
        val outputVariable: String,
        val variableType: IDTNode.VariableType,
        val label: String? = null,
        val placeholder: String? = null,
        val unit: Boolean
    ) {
        /**
         * Maps the given type rather than this item's own variableType, so callers pass
         * variableType explicitly; for example INT becomes INTNUMBER, and any other type throws
         * with outputVariable in the error.
         */
        fun toExternalDataType(type: IDTNode.VariableType): ITextInputViewModel.ItemType{
            return when(type){
                IDTNode.VariableType.STRING -> ITextInputViewModel.ItemType.STRING
                IDTNode.VariableType.INT -> ITextInputViewModel.ItemType.INTNUMBER
                IDTNode.VariableType.DECIMAL -> ITextInputViewModel.ItemType.DECIMAL
                else -> throw DecisionTreeUnsupportedVariableType(WRONG_INPUT_TYPE, outputVariable)
            }
        }

    }

    /**
     * A Kotlin continuation may be resumed only once, so each path below either resumes
     * immediately or leaves resuming to one of the view-model callbacks.
     */
    override suspend fun executeAndReturnNext(
        context: Context,
        nextContext: Context?,
        isAtPresentTimeInHistory: Boolean
    ): IDTNode.ExecutionResult = suspendCoroutine { continuation ->
        // First, create a `Note` object, because a TextInputStep holds a note. The building can fail.
        val note: Note = when (val result = Note.Builder(interpreter.string(this.noteInvariant,context), context).build()) {
            is Note.Builder.Result.Failed -> result.note
            is Note.Builder.Result.MissingSB -> return@suspendCoroutine continuation.resume(
                IDTNode.ExecutionResult(IDTNode.ExecutionCommand.MISSING_SB, nextNode = null, sb = result.sb)
            )
            is Note.Builder.Result.Succeeded -> result.note
        }

        // Determine context to use for this step: the next context when given, otherwise the current one
        val stepContext = nextContext ?: context

        // Create ViewModelFields for each input field using information from
        // the provided possibleInput and the translation string
        val itemList = possibleInputs.map {
            // Label and placeholder are resolved against context, while the unit and the prefilled
            // userValue read stepContext, so a supplied next context prefills the field with its
            // stored answer.
            ITextInputViewModel.ItemText(
                variableName = interpreter.string(it.outputVariable, context),
                label = ViewModelField(interpreter.string(it.label ?: "", context)),
                placeholder = ViewModelField(interpreter.string(it.placeholder ?: "", context)),
                dataType = it.toExternalDataType(it.variableType),
                unit = ViewModelField<ConvertibleUnit?>(if(it.unit){
                    // The user's UNIT.DISTANCE setting is matched by its serializedKey; a missing
                    // or unknown value yields MeasurementUnit.None.
                    when (stepContext.user.get("$CONTEXT_KEY_UNITS.$CONTEXT_KEY_UNITS_DISTANCE")){
                        // If the stored UNIT.DISTANCE setting equals Millimeters.serializedKey,
                        // the field shows millimeters.
                        MeasurementUnit.Distance.Millimeters.serializedKey -> MeasurementUnit.Distance.Millimeters
                        MeasurementUnit.Distance.Inches.serializedKey -> MeasurementUnit.Distance.Inches
                        else -> MeasurementUnit.None
                    }
                } else {
                    // Fields with unit false always get MeasurementUnit.None, whatever the user's
                    // setting.
                    MeasurementUnit.None
                }),
                userValue = ViewModelField(stepContext.user.get(interpreter.string(it.outputVariable, stepContext))?.toString() ?: ""),
                errorMessage = ViewModelField(""),
            )
        }



        // Get standard ViewModelFields
        val currentStep = ViewModelField(context.private[CONTEXT_KEY_CURRENT_STEP] as Int)
        // Question and additional information are interpolated with the current context each time
        // the step is shown.
        val question = ViewModelField(interpreter.string(this.question, context))
        val additionalInformation = ViewModelField(interpreter.string(this.additionalInformation, context))
        val noteField = ViewModelField(note)
        val inputs = ViewModelField(itemList)

        // Notice the engine to display the view model
        // Callbacks are provided to control behavior while we are waiting for user
        // interaction, they will be called when user press "next" or "back"
        val vm = TextInputViewModel(
            step = currentStep,
            question = question,
            additionalInformation = additionalInformation,
            exposedInputs = inputs,
            note = noteField,
            onNextClickBlock = {
                onNext(it as TextInputViewModel, context, continuation)
            },
            onBackClickBlock = {
                onBack(context, continuation)
            },
            canGoNext = ViewModelField(false),
            canGoBack = ViewModelField(context.canGoBack())
        )
        // The suspendCoroutine block returns here without resuming, so the caller stays suspended
        // until the user presses next or back.
        engineListener.shouldDisplayStep(vm)
    }

    /**
     * A back press is ignored when the context cannot go back, and the coroutine then stays
     * suspended on this step.
     */
    private fun onBack(context: Context, continuation: Continuation<IDTNode.ExecutionResult>) {
        if (!context.canGoBack()) return
        val executeResult = IDTNode.ExecutionResult(IDTNode.ExecutionCommand.BACK)
        continuation.resume(executeResult)
    }

    /**
     * validate runs before canGoNext is read. If the type check or canGoNext fails, the method
     * returns without resuming and the user stays on the step.
     */
    private fun onNext(vm: TextInputViewModel, context: Context, continuation: Continuation<IDTNode.ExecutionResult>) {
        vm.validate()
        if (!vm.checkValueAccordingToType() || !vm.canGoNext.value) return
        try {
            // View-model items and possibleInputs are paired by index, so both lists must hold the
            // same fields in the same order.
            repeat(vm.exposedInputs.value.size){ index ->
                val itemVariable = possibleInputs[index]
                val itemText = vm.exposedInputs.value[index]
                // Cast the result to the type specified
                when (itemVariable.variableType) {
                    IDTNode.VariableType.STRING -> context.user.set(interpreter.string(itemVariable.outputVariable, context), itemText.userValue.value)
                    // toInt throws NumberFormatException for input such as "3.5"; the catch below
                    // turns that into DecisionTreeUnsupportedVariableType. Values for earlier
                    // indices are already written by then.
                    IDTNode.VariableType.INT -> context.user.set(interpreter.string(itemVariable.outputVariable, context), itemText.userValue.value.toInt())
                    IDTNode.VariableType.DECIMAL -> {
                            context.user.set(interpreter.string(itemVariable.outputVariable, context), itemText.userValue.value.toDouble())
                            // Only DECIMAL fields record a measurement unit, and only for
                            // millimeters or inches; any other setting stores a value with no
                            // unit.
                            if(itemVariable.unit){
                                when(context.user.get("$CONTEXT_KEY_UNITS.$CONTEXT_KEY_UNITS_DISTANCE")){
                                    MeasurementUnit.Distance.Millimeters.serializedKey -> context.user.setMeasurementUnit(interpreter.string(itemVariable.outputVariable, context), MeasurementUnit.Distance.Millimeters)
                                    MeasurementUnit.Distance.Inches.serializedKey -> context.user.setMeasurementUnit(interpreter.string(itemVariable.outputVariable, context), MeasurementUnit.Distance.Inches)
                                }
                            }
                    }
                    else -> {
                        logger.e("[ERROR] Variable type ${itemVariable.variableType} is not supported for node of type VariableAssignmentDTNode")
                        throw DecisionTreeUnsupportedVariableType(
                            WRONG_INPUT_TYPE,
                            itemVariable.outputVariable,
                            uri.decisiontreeURI,
                            uri.id.toString()
                        )
                    }
                }
            }
        } catch (e: NumberFormatException) {
            // This exception is thrown out of the next-click callback and the continuation is not
            // resumed on this path.
            logger.e("[ERROR] The result of selection could not be cast to a number on node $uri")
            throw DecisionTreeUnsupportedVariableType(
                WRONG_INPUT_TYPE
            )
        }
        // The next node stays in the same tree: with nextNode 5 the result points to
        // URI(uri.decisiontreeURI, 5).
        continuation.resume(
            IDTNode.ExecutionResult(IDTNode.ExecutionCommand.NEXT, nextNode = IDTNode.URI(this.uri.decisiontreeURI, nextNode))
        )
    }

    /**
     * These services are resolved through Lokator while the node is constructed, because property
     * initializers run as part of construction.
     */
    private val engineListener: ISRMEngineListener = Lokator.instanciate(ISRMEngineListener::class) as ISRMEngineListener
    private val interpreter: InterpreterService = Lokator.instanciate(InterpreterService::class) as InterpreterService
    private val logger: ILogger = Lokator.instanciate(ILogger::class) as ILogger
}
