package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.models.UnitsConfiguration
import com.briviza.srm4m.core.internal.exceptions.NodeNotFoundError
import com.briviza.srm4m.core.internal.models.*
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.ErrorNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.IDTNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.IDTUserStepNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.ListInputDTNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Walks the decision trees: runs a node, then follows its result, until a user step suspends.
 * The walk runs unconfined: on the caller's thread until the first step is shown, then on the
 * thread of the view model's next/back click that resumes the step, so the context is only ever
 * touched from the thread driving the engine (the app's main thread).
 */
internal class Navigator {
    private val resourceResolver = Lokator.instanciate(ResourceResolver::class) as ResourceResolver
    private var navigationContext = Lokator.instanciate(NavigationContext::class) as NavigationContext
    private var job: Job? = null

    var executionContext: String
        get() = navigationContext.toString()
        set(value) {
            navigationContext = (Lokator.instanciate(NavigationContext::class) as NavigationContext).apply { fromString(value) }
        }

    fun stop() {
        job?.cancel()
        job = null
    }

    /**
     * Goes on from the restored context: shows again the step it was on.
     */
    fun resume() = navigate { currentNode() }

    fun start(msn: MSN, units: UnitsConfiguration) {
        stop()
        navigationContext = Lokator.instanciate(NavigationContext::class) as NavigationContext
        navigate {
            val context = navigationContext.currentContext
            val folder = msn.packageFolderName
            context.private[CONTEXT_KEY_MSN] = msn.msn
            context.private[CONTEXT_KEY_VERSION] = msn.version
            context.private[CONTEXT_KEY_RANK] = msn.rank
            context.private[CONTEXT_KEY_MODEL] = msn.model
            context.private[CONTEXT_KEY_REGISTRATION] = msn.planeRegistration
            context.private[CONTEXT_KEY_ENGINE] = msn.engine
            context.private[CONTEXT_KEY_OPERATOR] = msn.msnOperator
            context.private[CONTEXT_KEY_STANDARD] = msn.std
            context.private[CONTEXT_KEY_WEIGHTVARIANT] = msn.weightVariant
            context.private[CONTEXT_KEY_MSNPACKAGEFOLDER] = folder
            val manifest = resourceResolver.getManifest(folder)
            context.private[CONTEXT_KEY_PACKAGE] = manifest.packageVersion
            context.private[CONTEXT_KEY_SRM_REVISION] = manifest.srmRevision
            context.private[CONTEXT_KEY_SRM4M_REVISION] = manifest.srm4mRevision
            context.private[CONTEXT_KEY_SRM_TASK] = manifest.srmTask
            // The task of the package, under the name the Result and Report steps read.
            context.user[CONTEXT_TASK_NUMBER] = manifest.srmTask
            context.user["$CONTEXT_KEY_UNITS.$CONTEXT_KEY_UNITS_DISTANCE"] = units.distance.serializedKey
            nodeAt(resourceResolver.getATABreakdownDecisionTree(folder).startNode.uri)
        }
    }

    /**
     * Any throwable, from a node or from finding the next one, becomes an ErrorNode, which shows
     * the error and waits for back.
     */
    private fun navigate(first: () -> IDTNode) {
        stop()
        job = CoroutineScope(Dispatchers.Unconfined).launch {
            var node: IDTNode? = null
            while (isActive) {
                node = try {
                    if (node == null) first() else {
                        val context = navigationContext
                        val result = node.executeAndReturnNext(context.currentContext, context.getNextContext(), context.isAtPresentTimeInHistory())
                        // A step answered after stop() leaves the stopped context as it is.
                        if (!isActive) break
                        follow(node, result)
                    }
                } catch (e: Throwable) {
                    ErrorNode(currentURI(), e)
                }
            }
        }
    }

    private fun follow(node: IDTNode, result: IDTNode.ExecutionResult): IDTNode {
        val context = navigationContext
        return when (result.action) {
            IDTNode.ExecutionCommand.NEXT -> {
                // A user step is saved once answered, so back can show it again with its answer.
                if (node is IDTUserStepNode) {
                    context.historicize()
                    if (context.currentContext.private[CONTEXT_KEY_ONGOING_SB] != null) context.currentContext.private.remove(CONTEXT_KEY_ONGOING_SB)
                }
                nodeAt(result.nextNode!!)
            }
            IDTNode.ExecutionCommand.SKIPPED -> nodeAt(result.nextNode!!)
            IDTNode.ExecutionCommand.BACK -> {
                context.goBackIfPossible()
                currentNode()
            }
            IDTNode.ExecutionCommand.MISSING_SB -> {
                // The SB is added to the user's list and asked about; the node runs again after.
                val user = context.currentContext.user
                val index = (user["MOD_SB_LIST"] as? List<*>)?.size ?: 0
                user["MOD_SB_LIST.$index.CODE"] = result.sb!!.code
                context.currentContext.private[CONTEXT_KEY_ONGOING_SB] = index
                currentNode()
            }
        }
    }

    /**
     * The node the context is on: the question on an SB being recorded, else the node of
     * navigation.decision_tree_uri and navigation.node_id.
     */
    private fun currentNode(): IDTNode {
        val context = navigationContext.currentContext
        val uri = currentURI()
        val index = context.private[CONTEXT_KEY_ONGOING_SB] as? Int ?: return nodeAt(uri)
        val code = context.user["MOD_SB_LIST.$index.CODE"] as String
        val title = resourceResolver.getSBList(context.private[CONTEXT_KEY_MSNPACKAGEFOLDER] as String).find { it.code == code }?.title ?: ""
        return ListInputDTNode(
            uri, "Is $code embodied on this aircraft?", "", title,
            listOf(ListInputDTNode.Item("true", false), ListInputDTNode.Item("false", false)),
            IDTNode.VariableType.BOOLEAN, "MOD_SB_LIST.$index.EMBODIED", uri.id
        )
    }

    private fun nodeAt(uri: IDTNode.URI): IDTNode {
        val context = navigationContext.currentContext
        context.private[CONTEXT_KEY_DT_URI] = uri.decisiontreeURI
        context.private[CONTEXT_KEY_NODE_ID] = uri.id
        return resourceResolver.getDecisionTree(uri.decisiontreeURI).get(uri.id)
            ?: throw NodeNotFoundError("Node not found in the decision tree", null, uri.decisiontreeURI, uri.id.toString())
    }

    private fun currentURI(): IDTNode.URI {
        val context = navigationContext.currentContext
        return IDTNode.URI(context.private[CONTEXT_KEY_DT_URI] as? String ?: "", context.private[CONTEXT_KEY_NODE_ID] as? Int ?: 0)
    }
}
