/*
 * Builds a summary, result or report step of a decision tree and suspends until a user choice
 * resumes it. executeAndReturnNext resolves the note and expands the configured items through
 * contentGenerator. contentGenerator sends plain items to rowGenerator and loop items to
 * loopGenerator, which calls contentGenerator again for each element. Blank rows are then dropped,
 * canShowNext hides headings with nothing beneath them, and "true"/"false" become Yes/No. The
 * chosen view model goes to the engine listener, whose next and back callbacks resume the
 * suspended call with the matching command and target node.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.ISRMEngineListener
import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeContextVariableNotFound
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_CURRENT_STEP
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_ENGINE
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MODEL
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MSN
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MSNPACKAGEFOLDER
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_OPERATOR
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_RANK
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_REGISTRATION
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_SRM4M_REVISION
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_SRM_REVISION
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_STANDARD
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_VERSION
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_WEIGHTVARIANT
import com.briviza.srm4m.core.internal.models.CONTEXT_TASK_NUMBER
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTBoolean
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTDouble
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTInt
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTList
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTMap
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTString
import com.briviza.srm4m.core.internal.services.math.InterpreterService
import com.briviza.srm4m.core.internal.viewmodels.ReportViewModel
import com.briviza.srm4m.core.internal.viewmodels.ResultViewModel
import com.briviza.srm4m.core.internal.viewmodels.SummaryViewModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.serialization.Serializable

/**
 * nodeType selects the view (Summary, Result or Report), and any other value displays nothing.
 * nextNode is the node id, within this node's decision tree, that both NEXT and SKIPPED point to.
 */
class SummaryDTNode(override val uri: IDTNode.URI,
                    val nodeType: String,
                    val title: String,
                    val note: String,
                    val content: List<ContentItem>,
                    val nextNode: Int) : IDTUserStepNode {
    /**
     * type picks the branch in contentGenerator. content is the expression rendered for plain
     * items, and valid is an optional boolean expression. iterable, iterator and loopContent are
     * read only for ForEachLoop items.
     */
    @Serializable
    data class ContentItem(val type: ISummaryViewModel.ContentType, val content: String? = null, val iterable: String? = null, val iterator: String? = null, val loopContent: List<ContentItem>? = null, val valid : String? = null)

    /**
     * Services are looked up through Lokator once per node instance, and each cast throws if
     * another type comes back.
     */
    private val engineListener: ISRMEngineListener = Lokator.instanciate(ISRMEngineListener::class) as ISRMEngineListener
    private val interpreter = Lokator.instanciate(InterpreterService::class) as InterpreterService
    private val logger = Lokator.instanciate(ILogger::class) as ILogger

    // True if any item between position and the next title can be shown
    private fun checkAllNextSubtitle(position : Int, content : List<ISummaryViewModel.ContentItem>) : Boolean {
        // Called from canShowNext on a Title whose next item can't be shown itself, so a later
        // subtitle-and-row pair under the same title still makes the title visible.
        for (i in (position + 1) until content.size) {
            if (content[i].type.value == ISummaryViewModel.ContentType.Title) break
            if (canShowNext(i, content)) return true
        }
        return false
    }

    private fun onBack(context: Context, continuation: Continuation<IDTNode.ExecutionResult>) {
        // When back is not allowed the call returns without resuming, so the step stays suspended
        // and on screen.
        if (context.canGoBack()) {
            val result = IDTNode.ExecutionResult(IDTNode.ExecutionCommand.BACK)
            continuation.resume(result)
        }
    }

    private fun onNext(context: Context, continuation: Continuation<IDTNode.ExecutionResult>) {
        // Targets nextNode in the same decision tree as this node.
        val result = IDTNode.ExecutionResult(IDTNode.ExecutionCommand.NEXT, IDTNode.URI(uri.decisiontreeURI, nextNode))
        continuation.resume(result)
    }

    private fun onSkip(context: Context, continuation: Continuation<IDTNode.ExecutionResult>) {
        // Used when there is nothing to show; it has the same target as NEXT but carries the
        // SKIPPED command.
        val result = IDTNode.ExecutionResult(IDTNode.ExecutionCommand.SKIPPED, IDTNode.URI(uri.decisiontreeURI, nextNode))
        continuation.resume(result)
    }

    // Titles and subtitles are only shown when followed by displayable rows
    internal fun canShowNext(
        position: Int,
        content: List<ISummaryViewModel.ContentItem>
    ): Boolean {
        // Out-of-range positions count as not showable, which ends the recursion at the end of the
        // list.
        if (position >= content.size) return false
        return when(content[position].type.value){
            // For [Title, Subtitle, Subtitle, Row] the title is shown: the first subtitle fails
            // because a Subtitle follows it, but checkAllNextSubtitle finds the second subtitle
            // followed by a Row. In [Title, Title, Row] the first title is hidden.
            ISummaryViewModel.ContentType.Title -> {
                if(position + 1 < content.size){
                    content[position + 1].type.value != ISummaryViewModel.ContentType.Title
                            &&
                            (canShowNext(position + 1, content) || checkAllNextSubtitle(position + 1, content))
                } else false
            }
            // A subtitle needs a Row immediately after it; a Result or another Subtitle right
            // after it hides it.
            ISummaryViewModel.ContentType.Subtitle -> { position + 1 < content.size && content[position+1].type.value == ISummaryViewModel.ContentType.Row}
            // Rows and Results always show, while other types such as ForEachLoop never do.
            ISummaryViewModel.ContentType.Row -> true
            ISummaryViewModel.ContentType.Result -> true
            else -> false
        }
    }

    internal fun contentGenerator(content : List<ContentItem>, context : Context)  : List<ISummaryViewModel.ContentItem>{
        val contentGen = mutableListOf<ISummaryViewModel.ContentItem>()
        // Order is preserved: each item's output is appended in turn, so loop rows sit where the
        // loop item stood.
        content.forEach {
            when(it.type){
                ISummaryViewModel.ContentType.ForEachLoop -> {
                    try {
                         contentGen.addAll(loopGenerator(it, context))
                    }catch (e : DecisionTreeUnsupportedVariableType){}
                }
                else ->  contentGen.addAll(rowGenerator(it, context))
            }
        }
        return contentGen
    }


    override suspend fun executeAndReturnNext(
        context: Context,
        nextContext: Context?,
        isAtPresentTimeInHistory: Boolean
    ) : IDTNode.ExecutionResult {
        // The coroutine resumes only when onNext, onBack, onSkip or the missing-SB branch calls
        // resume on this continuation, and the view model's click blocks capture it.
        return suspendCoroutine { continuation ->
            val s = interpreter.string(note, context)
            // A MissingSB result ends the step at once with MISSING_SB and the missing sb. Failed
            // still yields a note, and the step goes on.
            val noteResult = Note.Builder(s, context).build()
            val note : Note
            when (noteResult) {
                is Note.Builder.Result.MissingSB -> {
                    val missingSBResult = IDTNode.ExecutionResult(IDTNode.ExecutionCommand.MISSING_SB, null, noteResult.sb)
                    continuation.resume(missingSBResult)
                    return@suspendCoroutine
                }
                is Note.Builder.Result.Failed -> note = noteResult.note
                is Note.Builder.Result.Succeeded -> note = noteResult.note
            }
            val contentGen = contentGenerator(content = content, context = context)
            // Items whose resolved text is blank are dropped before visibility is judged. This
            // includes empty rows from missing variables and from absent iterables.
            val validContentGen = contentGen.filter { content -> content.content.value.isNotBlank() }
            // Visibility is judged against the unfiltered validContentGen, so hiding one heading
            // doesn't change the decisions for its neighbours. Surviving items are changed in
            // place, so exact "true"/"false" text shows as Yes/No.
            val visibleContent = validContentGen.filterIndexed { position, _ -> canShowNext(position, validContentGen) }.map { contentItem ->
                when(contentItem.content.value){
                    "true" -> contentItem.content.value = "Yes"
                    "false" -> contentItem.content.value = "No"
                    else -> contentItem.content.value = contentItem.content.value
                }

               contentItem
            }
            when(nodeType){
                "Summary" -> {
                    // An empty summary is skipped without ever being displayed.
                    if(visibleContent.isEmpty()) onSkip(context,continuation)
                    else {
                        // The current step index must be an Int in the private context, or this
                        // cast throws.
                        val stepIndex = context.private[CONTEXT_KEY_CURRENT_STEP] as Int
                        val resolvedTitle = interpreter.string(title, context)
                        val viewModel = SummaryViewModel(
                            step = ViewModelField(stepIndex),
                            note = ViewModelField(note),
                            title = ViewModelField(resolvedTitle),
                            content = ViewModelField(visibleContent),
                            onNextClickBlock = { onNext(context, continuation) },
                            onBackClickBlock = { onBack(context, continuation) },
                            canGoNext = ViewModelField(true),
                            canGoBack = ViewModelField(context.canGoBack()))
                        engineListener.shouldDisplayStep(viewModel)
                    }
                }
                "Result" -> {
                    // Unlike Summary, Result is displayed even when visibleContent is empty.
                    val srm = context.private[CONTEXT_KEY_SRM_REVISION] as String
                    val srm4m = context.private[CONTEXT_KEY_SRM4M_REVISION] as String
                    // The task number comes from the user context, while the revisions come from
                    // the private one.
                    val taskRef = context.user[CONTEXT_TASK_NUMBER] as String
                    val resolvedTitle = interpreter.string(title, context)
                    val stepIndex = context.private[CONTEXT_KEY_CURRENT_STEP] as Int
                    val viewModel = ResultViewModel(
                        ViewModelField(""),
                        ViewModelField(srm),
                        ViewModelField(srm4m),
                        ViewModelField(taskRef),
                        ViewModelField(resolvedTitle),
                        ViewModelField(note),
                        ViewModelField(visibleContent),
                        ViewModelField(stepIndex),
                        ViewModelField(true),
                        ViewModelField(context.canGoBack()),
                        {onNext(context,continuation)}) {
                        onBack(context,continuation)
                    }
                    engineListener.shouldDisplayStep(viewModel)
                }
                "Report"->{
                    // Every field is read from the private context by cast, so a missing or
                    // differently typed entry throws here.
                    val msn = MSN(context.private[CONTEXT_KEY_MSN] as Int,
                        context.private[CONTEXT_KEY_VERSION] as String,
                        context.private[CONTEXT_KEY_RANK] as Int,
                        context.private[CONTEXT_KEY_MODEL] as String,
                        context.private[CONTEXT_KEY_REGISTRATION] as String,
                        context.private[CONTEXT_KEY_ENGINE] as String,
                        context.private[CONTEXT_KEY_OPERATOR] as String,
                        context.private[CONTEXT_KEY_STANDARD] as String,
                        context.private[CONTEXT_KEY_WEIGHTVARIANT] as String)
                    msn.packageFolderName = context.private[CONTEXT_KEY_MSNPACKAGEFOLDER] as String
                    val srm = context.private[CONTEXT_KEY_SRM_REVISION] as String
                    val srm4m = context.private[CONTEXT_KEY_SRM4M_REVISION] as String
                    val taskRef = context.user[CONTEXT_TASK_NUMBER] as String
                    val resolvedTitle = interpreter.string(title, context)
                    val stepIndex = context.private[CONTEXT_KEY_CURRENT_STEP] as Int
                    // The report gets both navigation flags false and no-op click blocks, so its
                    // buttons never resume this continuation.
                    val viewModel = ReportViewModel(
                        ViewModelField(msn),
                        ViewModelField(""),
                        ViewModelField(srm),
                        ViewModelField(srm4m),
                        ViewModelField(taskRef),
                        ViewModelField(resolvedTitle),
                        ViewModelField(note),
                        ViewModelField(visibleContent),
                        ViewModelField(stepIndex),
                        ViewModelField(false),
                        ViewModelField(false),
                        {},
                        {})
                    engineListener.shouldDisplayStep(viewModel)
                }
            }


        }
    }

    internal fun loopGenerator(contentItem: ContentItem, context : Context): List<ISummaryViewModel.ContentItem>{
        val contentGen = mutableListOf<ISummaryViewModel.ContentItem>()
        // A missing iterable yields a single empty row
        val iterable = context.user[interpreter.string(contentItem.iterable!!, context)]
            ?: return listOf(ISummaryViewModel.ContentItem(ViewModelField(contentItem.type), ViewModelField("")))
        // For a map, only the values are looped over and the keys are ignored. The iterator name
        // is itself passed through the interpreter before it is used as a key.
        if (iterable is Map<*, *>){
            iterable.values.forEach { element ->
                when (element) {
                    is DTString -> {
                        // Each element's raw value is written into the user context under the
                        // iterator name, so the loop content can read it while rendering.
                        context.user[interpreter.string(contentItem.iterator!!, context)] = element.value
                    }
                    is DTInt -> {
                        context.user[interpreter.string(contentItem.iterator!!, context)] = element.value
                    }
                    is DTDouble -> {
                        context.user[interpreter.string(contentItem.iterator!!, context)] = element.value
                    }
                    is DTList -> {
                        context.user[interpreter.string(contentItem.iterator!!, context)] = element.value
                    }
                    is DTMap -> {
                        context.user[interpreter.string(contentItem.iterator!!, context)] = element.value
                    }
                    is DTBoolean -> {
                        context.user[interpreter.string(contentItem.iterator!!, context)] = element.value
                    }
                }
                // Recursing through contentGenerator allows nested loops. With two elements and
                // one-row loop content this adds two rows, each rendered while the iterator holds
                // that element.
                contentGen.addAll(contentGenerator(contentItem.loopContent!!, context))
            }
        }else if(iterable is List<*>){
            // List elements are visited in list order, each followed by a full pass over
            // loopContent.
            iterable.forEach { element ->
                when(element){
                    is DTString ->  {
                        context.user[contentItem.iterator!!] = element.value
                    }

                    is  DTInt -> {
                        context.user[contentItem.iterator!!] = element.value
                    }

                    is DTDouble ->{
                        context.user[contentItem.iterator!!] = element.value
                    }
                    is DTList ->{
                        context.user[contentItem.iterator!!] = element.value
                    }
                    is DTMap ->{
                        context.user[contentItem.iterator!!] = element.value
                    }
                    is DTBoolean ->{
                        context.user[contentItem.iterator!!] = element.value
                    }
                }
                contentGen.addAll(contentGenerator(contentItem.loopContent!!, context))
            }
        }else {
            // Any other iterable type is logged and thrown; contentGenerator catches the exception
            // and omits the loop.
            logger.e("[ERROR] Wrong iterable type '$iterable'")
            throw DecisionTreeUnsupportedVariableType(WRONG_INPUT_TYPE , iterable.toString(),uri.decisiontreeURI,uri.id.toString())
        }

        return contentGen
    }

    internal fun rowGenerator(contentItem: ContentItem, context: Context) : List<ISummaryViewModel.ContentItem>{
        // A missing context variable yields empty content, which executeAndReturnNext later drops
        // as blank. The third argument is true only for Report nodes.
        val content = try{
            interpreter.string(contentItem.content.toString(), context,nodeType == "Report")
        }catch (e :DecisionTreeContextVariableNotFound){
            ""
        }
        // valid stays null when no expression is set or its variables are missing, and the row
        // then carries no valid field.
        val valid = contentItem.valid?.let { try {
            interpreter.boolean(it, context)
        }catch (e:DecisionTreeContextVariableNotFound){
            null
        }}
        // Returns a one-element list so that contentGenerator can append plain rows and loop
        // output the same way.
        return listOf(
            ISummaryViewModel.ContentItem(ViewModelField(contentItem.type),ViewModelField(content), valid = valid?.let { ViewModelField(it) })
        )
    }
}
