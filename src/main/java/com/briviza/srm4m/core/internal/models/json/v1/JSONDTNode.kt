/*
 * Turns one decoded JSON node of a decision tree into the matching runtime node.
 * kotlinx.serialization fills the outer class and its nested item classes from JSON. A caller then
 * invokes toEntity(uri), which branches on the type string, unwraps the fields that type needs and
 * turns nested items into entities through their own toEntity methods. Each result is tagged with
 * IDTNode.URI(uri, id). Any failure in that step is logged through the logger resolved by Lokator
 * and rethrown as one generic DecisionTreeParsingException.
 */
package com.briviza.srm4m.core.internal.models.json.v1

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.DT_PARSING_ERROR
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeParsingException
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.DecisionTreeNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.ForEachLoopDTNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.IDTNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.ListInputDTNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.RestrictionConditionDTNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.SummaryDTNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.SwitchCaseDTNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.TextInputDTNode
import com.briviza.srm4m.core.internal.models.decisiontree.nodes.VariableAssignmentDTNode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every node type shares one flat record, so only id and type are required during decoding. Which
 * other fields must be present depends on type and is checked only when toEntity unwraps them with
 * !!, not when the JSON is read.
 */
@Serializable
data class JSONDTNode(
    val id: Int,
    val type: String,
    val nextNode: Int? = null,
    val expression: String? = null,
    val variableType: String? = null,
    val outputVariable: String? = null,
    val note: String? = null,
    val question: String? = null,
    val additionalInformation: String? = null,
    val possibleValues: List<ListInputItem>? = null,
    val iterable: String? = null,
    val iterator: String? = null,
    val firstNode: Int? = null,
    val nextNodeWhenTrue: Int? = null,
    val nextNodeWhenFalse: Int? = null,
    val case: List<SwitchCaseCase>? = null,
    val next: String? = null,
    val possibleInputs: List<TextInputItem>? = null,
    val title: String? = null,
    val content: List<SummaryContentItem>? = null
) {
    /**
     * The JSON key is "next", but it is stored as nextNode. The parent node's type decides whether
     * a case becomes a switch-case entity or a restriction entity.
     */
    @Serializable
    data class SwitchCaseCase(
        val value: String,
        @SerialName("next")
        val nextNode: Int
    ) {
        /**
         * Used only for SwitchCaseCondition nodes; value and target id are passed through
         * unchanged.
         */
        fun toEntitySwitchCase(): SwitchCaseDTNode.Case {
            return SwitchCaseDTNode.Case(this.value, this.nextNode)
        }

        /**
         * Used only for RestrictionCondition nodes, with the same value and target as the
         * switch-case form.
         */
        fun toEntityRestriction(): RestrictionConditionDTNode.Case {
            return RestrictionConditionDTNode.Case(this.value, this.nextNode)
        }
    }

    /**
     * loopContent is decoded directly as SummaryDTNode.ContentItem values, so nested loop items
     * skip this class and its toEntity.
     */
    @Serializable
    data class SummaryContentItem(
        val type: ISummaryViewModel.ContentType,
        val content: String? = null,
        val iterable: String? = null,
        val iterator: String? = null,
        val loopContent: List<SummaryDTNode.ContentItem>? = null,
        val valid: String? = null
    ) {
        /**
         * Copies all six fields positionally; loopContent is handed over as decoded, without any
         * per-item conversion.
         */
        fun toEntity(): SummaryDTNode.ContentItem {
            return SummaryDTNode.ContentItem(
                this.type,
                this.content,
                this.iterable,
                this.iterator,
                this.loopContent,
                this.valid
            )
        }
    }

    /**
     * variableType is decoded straight into the enum, so an unknown name fails during decoding
     * rather than in toEntity.
     */
    @Serializable
    data class TextInputItem(
        val outputVariable: String,
        val variableType: IDTNode.VariableType,
        val label: String? = null,
        val placeholder: String? = null,
        val unit: Boolean? = null
    ) {
        /**
         * A missing unit becomes false; label and placeholder stay nullable.
         */
        fun toEntity(): TextInputDTNode.Item {
            return TextInputDTNode.Item(
                this.outputVariable,
                this.variableType,
                this.label,
                this.placeholder,
                this.unit ?: false
            )
        }
    }

    /**
     * Both fields have no default, so JSON lacking either one fails at decoding time.
     */
    @Serializable
    data class ListInputItem(
        val value: String,
        val disabled: Boolean
    ) {
        /**
         * Copies value and the disabled flag one to one.
         */
        fun toEntity(): ListInputDTNode.Item {
            return ListInputDTNode.Item(this.value, this.disabled)
        }
    }

    /**
     * Kept out of serialization and resolved through Lokator whenever an instance is built; the
     * as-cast throws if Lokator returns something that is not an ILogger.
     */
    @Transient
    internal val logger: ILogger = Lokator.instanciate(ILogger::class) as ILogger

    // Builds the concrete decision tree node for this JSON node's type; any missing data ends in a DecisionTreeParsingException.
    fun toEntity(uri: String): IDTNode {
        // Catching Throwable funnels three kinds of failure into the same exception: a
        // NullPointerException from a !! on an absent field, an IllegalArgumentException from
        // VariableType.valueOf on an unknown name, and the unknown-type exception thrown in the
        // else branch.
        try {
            // Per-type defaults differ. SingleSelectionListInput falls back to variableType
            // "STRING". YesNoInput ignores possibleValues and variableType and always builds two
            // enabled items, "true" and "false", of type BOOLEAN. ArithmeticCondition becomes a
            // BOOLEAN switch whose "true" case goes to nextNodeWhenTrue and "false" case to
            // nextNodeWhenFalse. DecisionTree reads the string field next, not nextNode.
            // MultipleTextInput treats a missing note as "". Summary, Report and Result are built
            // the same way and pass their type string on. For example, id 7 of type "YesNoInput"
            // with question, note, additionalInformation, outputVariable and nextNode 8 yields a
            // ListInputDTNode at URI(uri, 7) that continues to node 8.
            return when (this.type) {
                "SingleSelectionListInput" ->
                    ListInputDTNode(
                        IDTNode.URI(uri, this.id),
                        this.question!!,
                        this.note!!,
                        this.additionalInformation!!,
                        this.possibleValues!!.map { it.toEntity() },
                        IDTNode.VariableType.valueOf(this.variableType ?: "STRING"),
                        this.outputVariable!!,
                        this.nextNode!!
                    )
                "YesNoInput" ->
                    ListInputDTNode(
                        IDTNode.URI(uri, this.id),
                        this.question!!,
                        this.note!!,
                        this.additionalInformation!!,
                        listOf(
                            ListInputDTNode.Item("true", false),
                            ListInputDTNode.Item("false", false)
                        ),
                        IDTNode.VariableType.BOOLEAN,
                        this.outputVariable!!,
                        this.nextNode!!
                    )
                "ArithmeticCondition" ->
                    SwitchCaseDTNode(
                        IDTNode.URI(uri, this.id),
                        IDTNode.VariableType.BOOLEAN,
                        this.expression!!,
                        listOf(
                            SwitchCaseDTNode.Case("true", this.nextNodeWhenTrue!!),
                            SwitchCaseDTNode.Case("false", this.nextNodeWhenFalse!!)
                        )
                    )
                "ForEachLoop" ->
                    ForEachLoopDTNode(
                        IDTNode.URI(uri, this.id),
                        this.iterable!!,
                        this.iterator!!,
                        this.firstNode!!,
                        this.nextNode!!
                    )
                "DecisionTree" ->
                    DecisionTreeNode(
                        IDTNode.URI(uri, this.id),
                        this.next!!
                    )
                "SwitchCaseCondition" ->
                    SwitchCaseDTNode(
                        IDTNode.URI(uri, this.id),
                        IDTNode.VariableType.valueOf(this.variableType!!),
                        this.expression!!,
                        this.case!!.map { it.toEntitySwitchCase() }
                    )
                "RestrictionCondition" ->
                    RestrictionConditionDTNode(
                        IDTNode.URI(uri, this.id),
                        this.expression!!,
                        this.case!!.map { it.toEntityRestriction() }
                    )
                "VariableAssignment" ->
                    VariableAssignmentDTNode(
                        IDTNode.URI(uri, this.id),
                        IDTNode.VariableType.valueOf(this.variableType!!),
                        this.outputVariable!!,
                        this.expression!!,
                        this.nextNode!!
                    )
                "MultipleTextInput" ->
                    TextInputDTNode(
                        IDTNode.URI(uri, this.id),
                        this.question!!,
                        this.additionalInformation!!,
                        this.possibleInputs!!.map { it.toEntity() },
                        this.note ?: "",
                        this.nextNode!!
                    )
                "Summary" ->
                    SummaryDTNode(
                        IDTNode.URI(uri, this.id),
                        this.type,
                        this.title!!,
                        this.note!!,
                        this.content!!.map { it.toEntity() },
                        this.nextNode!!
                    )
                "Report" ->
                    SummaryDTNode(
                        IDTNode.URI(uri, this.id),
                        this.type,
                        this.title!!,
                        this.note!!,
                        this.content!!.map { it.toEntity() },
                        this.nextNode!!
                    )
                "Result" ->
                    SummaryDTNode(
                        IDTNode.URI(uri, this.id),
                        this.type,
                        this.title!!,
                        this.note!!,
                        this.content!!.map { it.toEntity() },
                        this.nextNode!!
                    )
                else ->
                    throw DecisionTreeParsingException("A node type is unknown and could not be specialized, id = " + this.id + ", type = " + this.type + ".")
            }
        } catch (e: Throwable) {
            // The uri is not part of this log line but is attached to the rethrown exception. The
            // original cause is not passed along, so its message and stack trace are lost beyond
            // this point.
            logger.e("[ERROR] Could not parse the Decision tree because of missing data or unproperly named properties on id = " + this.id)
            // Only the id is logged and passed as `node`. The first failing field is not
            // reported.
            throw DecisionTreeParsingException(DT_PARSING_ERROR, uri = uri, node = this.id.toString())
        }
    }
}
