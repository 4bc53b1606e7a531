/*
 * Turns a thrown error into a fatal-error screen, sends it to the engine listener and suspends
 * execution until the user goes back. The error view model is built from the throwable. Its back
 * callback is the only place the suspended call is resumed.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.ISRMEngineListener
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.viewmodels.ErrorViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * [IDTNode] implementation for error nodes.
 *
 * @property error detail of the error encountered.
 */
internal class ErrorNode(
    override val uri: IDTNode.URI,
    val error: Throwable
) : IDTNode {

    /**
     * [ISRMEngineListener] implementation.
     */
    private val engineListener = Lokator.instanciate(ISRMEngineListener::class) as ISRMEngineListener

    /**
     * Arithmetic errors let the user go back, and every other error only offers closing. The
     * parameter, tree URI and node id fields fall back to empty values when the ErrorViewModel
     * helpers return null. The next callback does nothing, so only back can resume this call.
     */
    override suspend fun executeAndReturnNext(
        context: Context,
        nextContext: Context?,
        isAtPresentTimeInHistory: Boolean
    ) = suspendCoroutine<IDTNode.ExecutionResult> { continuation ->
        engineListener.onFatalError(
            ErrorViewModel(
                canGoBack = ViewModelField(this.error is ArithmeticException),
                canClose = ViewModelField(this.error !is ArithmeticException),
                errorMessage = ViewModelField(this.error.message.orEmpty()),
                errorParameter = ErrorViewModel.assignParameter(this.error) ?: ViewModelField(""),
                onBackClickBlock = {
                    onBack(context, continuation)
                },
                step = ViewModelField(33333),
                canGoNext = ViewModelField(false),
                note = ViewModelField((Note.Builder("", context).build() as Note.Builder.Result.Succeeded).note),
                onNextClickBlock = { _: IViewModel -> },
                errorDTUri = ErrorViewModel.assignDTUri(this.error) ?: ViewModelField(""),
                errorNodeId = ErrorViewModel.assignNodeId(this.error) ?: ViewModelField("")
            )
        )
    }

    private fun onBack(
        context: Context,
        continuation: Continuation<IDTNode.ExecutionResult>
    ) {
        // When the context cannot go back, the continuation is left untouched and the coroutine
        // stays suspended.
        if (context.canGoBack()) {
            // Resumes the suspended executeAndReturnNext with a BACK command and no other data.
            continuation.resume(IDTNode.ExecutionResult(IDTNode.ExecutionCommand.BACK))
        }
    }
}
