/*
 * Works out which decision tree, figure, note or restriction applies to a given msn and user
 * context. Each public getter reads an invariant JSON file from its own subfolder of the package
 * folder, decodes it as an Effectivity and takes its matching section. It then tests that
 * section's solutions in file order through match. match hands a solution's applicability to
 * applyAssertNode or applyEvaluateNode, and each assert tests either an MSN range or an SB
 * embodiment held in the context's MOD_SB_LIST. The first Match builds the getter's result, and a
 * MissingSB stops the search and is passed back so the caller learns which SB is unknown.
 */
package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.exceptions.IReadFileException
import com.briviza.srm4m.core.external.models.FIGURE_NOT_FOUND
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.Note.ContentItem
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType
import com.briviza.srm4m.core.internal.exceptions.InvalidInvariantException
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTMap
import com.briviza.srm4m.core.internal.models.effectivity.Assert
import com.briviza.srm4m.core.internal.models.effectivity.DecisionTreeInvariant
import com.briviza.srm4m.core.internal.models.effectivity.Effectivity
import com.briviza.srm4m.core.internal.models.effectivity.EffectivityMatchResult
import com.briviza.srm4m.core.internal.models.effectivity.Evaluate
import com.briviza.srm4m.core.internal.models.effectivity.FigureInvariant
import com.briviza.srm4m.core.internal.models.effectivity.ISolution
import com.briviza.srm4m.core.internal.models.effectivity.NoteInvariant
import com.briviza.srm4m.core.internal.models.effectivity.RestrictionInvariant
import com.briviza.srm4m.core.internal.models.effectivity.SB

import kotlinx.serialization.json.Json

internal class EffectivityMatcher {
    /**
     * Both dependencies are looked up through Lokator once, when the matcher is constructed, and
     * are shared by every call; the casts throw if the located object has another type.
     */
    private val fileProvider: IFileProvider = Lokator.instanciate(IFileProvider::class) as IFileProvider
    private val resResolver: ResourceResolver = Lokator.instanciate(ResourceResolver::class) as ResourceResolver

    /**
     * from Assert to a match result
     */
    private fun applyAssertNode(assertNode: Assert, packageFolder: String, msn: Int, context: Context): EffectivityMatchResult<Unit> {
        // The when is exhaustive over the enum. For prodattr, propertyValues holds an MSN range.
        // For condition, propertyIdent is the SB code and propertyValues is the expected
        // embodiment, either empty or POST.
        return when (assertNode.propertyType) {
            Assert.Type.prodattr -> evaluateMSNRange(assertNode.propertyValues, msn)
            Assert.Type.condition -> evaluateSB(assertNode.propertyIdent, assertNode.propertyValues, packageFolder, context)
        }
    }

    /**
     * Apply evaluate node
     * from Evaluate to a match result
     */
    private fun applyEvaluateNode(evaluate: Evaluate, packageFolder: String, msn: Int, context: Context): EffectivityMatchResult<Unit> {
        // andOr selects the combinator: "and" needs every child to match, and the empty string
        // needs any one child to match. In both modes an Error child is skipped, so it neither
        // fails an "and" nor satisfies the other mode. A MissingSB returns at once, even if later
        // children would decide the result.
        when (evaluate.andOr) {
            "and" -> {
                // Direct asserts run before nested evaluate nodes, and the first NoMatch ends the
                // "and". With null or empty lists, nothing is checked and the node counts as a
                // Match.
                evaluate.assert?.forEach { assertNode ->
                    when (val result = applyAssertNode(assertNode, packageFolder, msn, context)) {
                        is EffectivityMatchResult.Match -> {} /* Do nothing, everything's good */
                        is EffectivityMatchResult.NoMatch -> return EffectivityMatchResult.NoMatch()
                        is EffectivityMatchResult.Error -> {}
                        is EffectivityMatchResult.MissingSB -> return result
                    }
                }
                // Nested nodes recurse with the same msn and context, so "and" and "" groups can
                // be mixed to any depth.
                evaluate.evaluate?.forEach { child ->
                    when (val result = applyEvaluateNode(child, packageFolder, msn, context)) {
                        is EffectivityMatchResult.Match -> {} /* Do nothing, everything's good */
                        is EffectivityMatchResult.NoMatch -> return EffectivityMatchResult.NoMatch()
                        is EffectivityMatchResult.Error -> {}
                        is EffectivityMatchResult.MissingSB -> return result
                    }
                }
                // If every child was 'true'
                return EffectivityMatchResult.Match(Unit)
            }
            "" -> {
                // In this mode the first matching assert wins at once. If both lists are null or
                // empty, the node falls through to NoMatch.
                evaluate.assert?.forEach { assertNode ->
                    when (val result = applyAssertNode(assertNode, packageFolder, msn, context)) {
                        is EffectivityMatchResult.Match -> return EffectivityMatchResult.Match(Unit)
                        is EffectivityMatchResult.NoMatch -> {} /* Do nothing, everything's good */
                        is EffectivityMatchResult.Error -> {}
                        is EffectivityMatchResult.MissingSB -> return result
                    }
                }
                // A nested node that matches also ends the search. NoMatch children are simply
                // passed over.
                evaluate.evaluate?.forEach { child ->
                    when (val result = applyEvaluateNode(child, packageFolder, msn, context)) {
                        is EffectivityMatchResult.Match -> return EffectivityMatchResult.Match(Unit)
                        is EffectivityMatchResult.NoMatch -> {} /* Do nothing, everything's good */
                        is EffectivityMatchResult.Error -> {}
                        is EffectivityMatchResult.MissingSB -> return result
                    }
                }
                // If no child was 'true'
                return EffectivityMatchResult.NoMatch()
            }
            else -> throw InvalidInvariantException("Unknown evaluate andOr value: ${evaluate.andOr}")
        }
    }

    /**
     * A valid MSN range is as follow "x" or "x~y", several of them separated by "|"
     */
    private fun evaluateMSNRange(assertRange: String, msn: Int): EffectivityMatchResult<Unit> {
        // Example: "100|200~205" with msn 203. The first segment gives 100, which is not 203. The
        // second splits into 200 and 205, and 200 <= 203 <= 205, so the result is Match. Segments
        // are not trimmed, so any non-numeric segment, including an empty one, makes toInt throw
        // NumberFormatException.
        for (segment in assertRange.split('|')) {
            if (segment.contains('~')) {
                val range = segment.split('~')
                // A segment with more than one tilde, such as "1~2~3", is rejected as an invalid
                // invariant rather than ignored.
                if (range.size != 2) {
                    throw InvalidInvariantException("Invalid range :  $segment")
                }
                // Both bounds are inclusive, and a reversed range such as "205~200" can never
                // match.
                if (range[0].toInt() <= msn && msn <= range[1].toInt()) {
                    return EffectivityMatchResult.Match(Unit)
                }
            } else { // We're dealing with a simple range
                // A segment without a tilde must equal the msn exactly.
                if (segment.toInt() == msn) {
                    return EffectivityMatchResult.Match(Unit)
                }
            }
        }
        // Reached only when no segment matched.
        return EffectivityMatchResult.NoMatch()
    }

    /**
     * Looks the SB up in the user's MOD_SB_LIST and compares its embodiment
     * code is the SBREF
     */
    private fun evaluateSB(code: String, embodied: String, packageFolder: String, context: Context): EffectivityMatchResult<Unit> {
        // MOD_SB_LIST is read from the user variables of the context and is expected to be a list
        // of maps, each carrying a CODE.
        val SBList = context.user["MOD_SB_LIST"]
        // The embodiment string is checked before the list is looked at. An unexpected value
        // therefore throws even when the context has no SB list at all.
        val expectedEmbodied = when (embodied) {
            "" -> false
            "POST" -> true
            else -> throw InvalidInvariantException("Could not match SB embodiment as $embodied is not a proper value for SB $code")
        }
        // If the list is absent or is not a List, the SB counts as unknown rather than not
        // embodied.
        if (SBList is List<*>) {
            // We search by index and we retrieve the embodied
            val SBIndex = SBList.indexOfFirst {
                // indexOfFirst stops at the first map whose CODE equals the code, so only elements
                // before the match are checked for being DTMap. A non-map element there throws.
                val map = it as? DTMap ?: throw DecisionTreeUnsupportedVariableType("\${SB} exists in the context but is not a list of maps")
                (map.value["CODE"]?.value as? String) == code
            }
            if (SBIndex != -1) {
                // The embodiment is read through a dotted key built from the index, for example
                // "MOD_SB_LIST.2.EMBODIED" for the third entry. The unchecked cast throws if that
                // value is absent or not a Boolean.
                val embodiedMod = context.user["MOD_SB_LIST.$SBIndex.EMBODIED"] as Boolean
                return if (embodiedMod == expectedEmbodied) EffectivityMatchResult.Match(Unit) else EffectivityMatchResult.NoMatch()
            } else {
                // The code is not listed for the user, so the SB details are returned for the
                // caller to resolve.
                return EffectivityMatchResult.MissingSB(getSBFromCode(code, packageFolder))
            }
        } else {
            return EffectivityMatchResult.MissingSB(getSBFromCode(code, packageFolder))
        }
    }

    /**
     * Falls back to a bare SB when the code is not in the package's SB list
     */
    private fun getSBFromCode(code: String, packageFolder: String): SB {
        // Takes the first SB in the package list with the same code. If there is none, it builds
        // an SB from the code alone, so MissingSB always carries an SB object.
        return resResolver.getSBList(packageFolder).find { sb ->
            sb.code == code
        } ?: SB(code, "")
    }

    /**
     * A solution's applicability must hold exactly one of assert and evaluate. Having both, or
     * neither, throws InvalidInvariantException.
     */
    private fun match(solution: ISolution, packageFolder: String, msn: Int, context: Context): EffectivityMatchResult<Unit> {
        val assertNode = solution.applicability.assert
        val evaluateNode = solution.applicability.evaluate
        if (assertNode !== null && evaluateNode === null) {
            // The result is normalised here: Match and MissingSB pass through, and anything else,
            // Error included, becomes NoMatch.
            return when (val result = applyAssertNode(assertNode, packageFolder, msn, context)) {
                is EffectivityMatchResult.Match -> EffectivityMatchResult.Match(Unit)
                is EffectivityMatchResult.MissingSB -> result
                else -> EffectivityMatchResult.NoMatch()
            }
        } else if (assertNode === null && evaluateNode !== null) {
            return when (val result = applyEvaluateNode(evaluateNode, packageFolder, msn, context)) {
                is EffectivityMatchResult.Match -> EffectivityMatchResult.Match(Unit)
                is EffectivityMatchResult.MissingSB -> result
                else -> EffectivityMatchResult.NoMatch()
            }
        } else {
            throw InvalidInvariantException("Invalid Solution : a Solution must have a non empty assert or an evaluate node")
        }
    }

    /**
     * returns an URI for the Decision Tree whose solution matches the MSN and context
     */
    fun getDecisionTreeUri(invariantId: String, packageFolder: String, msn: Int, context: Context): EffectivityMatchResult<String> {
        // Example: packageFolder "pkg" and invariantId "A1" read "pkg/InvDT/A1.json". A read
        // failure of type IReadFileException becomes Error, and any other failure is rethrown as a
        // Throwable.
        val invariantFileResult = fileProvider.readFile("$packageFolder/InvDT/$invariantId.json")
        val invariantFileContent = when (invariantFileResult) {
            is IFileProvider.Result.Success -> invariantFileResult.fileContent
            is IFileProvider.Result.Failed -> {
                when (invariantFileResult.srmError) {
                    is IReadFileException -> return EffectivityMatchResult.Error()
                    else -> throw Throwable("An unexpected error occurred: ${invariantFileResult.srmError}")
                }
            }
            else -> throw Throwable("'when' clause on IFileProvider.Result must be exhaustive")
        }
        // Malformed JSON makes decodeFromString throw a kotlinx SerializationException instead of
        // returning Error.
        val invariant = Json.decodeFromString(Effectivity.serializer(), invariantFileContent)
        // A file that decodes but has no decision tree section yields Error.
        val decisionTreeInvariant = invariant.decisionTreeInvariant
            ?: return EffectivityMatchResult.Error()
        // Solutions are tried in file order. The first Match wins, and a MissingSB ends the loop
        // even if a later solution would match.
        for (solution in decisionTreeInvariant.solutions) {
            when (val effectivityResult = match(solution, packageFolder, msn, context)) {
                is EffectivityMatchResult.Match -> {
                    // The tree is addressed straight under the package folder, not under InvDT.
                    // Example: reference "DT42" gives "pkg/DT42.json".
                    return EffectivityMatchResult.Match(packageFolder + "/" + solution.decisionTreeReference + ".json")
                }
                is EffectivityMatchResult.MissingSB -> {
                    return EffectivityMatchResult.MissingSB(effectivityResult.sb)
                }
                else -> {}
            }
        }
        return EffectivityMatchResult.NoMatch()
    }

    /**
     * returns an URI for a Figure of format "$packageFolder/$format/$figureName.svg"
     */
    fun getFigureUri(invariantId: String, packageFolder: String, msn: Int, context: Context): EffectivityMatchResult<Note.ContentItem.FigureItem> {
        // Same read and decode pattern as the decision tree lookup, but from the InvFigures folder
        // and using the figure section.
        val invariantFileResult = fileProvider.readFile("$packageFolder/InvFigures/$invariantId.json")
        val invariantFileContent = when (invariantFileResult) {
            is IFileProvider.Result.Success -> {
                invariantFileResult.fileContent
            }

            is IFileProvider.Result.Failed -> {
                when (invariantFileResult.srmError) {
                    is IReadFileException -> {
                        return EffectivityMatchResult.Error()
                    }

                    else -> {
                        throw Throwable("An unexpected error occurred: ${invariantFileResult.srmError}")
                    }
                }
            }

            else -> throw Throwable("'when' clause on IFileProvider.Result must be exhaustive")
        }
        val invariant = Json.decodeFromString(Effectivity.serializer(), invariantFileContent)
        val figureInvariant = invariant.figureInvariant ?: return EffectivityMatchResult.Error()

        for (solution in figureInvariant.solutions) {
            when (val effectivityResult = match(solution, packageFolder, msn, context)) {
                is EffectivityMatchResult.Match -> {
                    // Example: format "HD" and name "F1" give "pkg/HD/F1.svg", and the format is
                    // also passed on with the item.
                    return EffectivityMatchResult.Match(
                        ContentItem.FigureItem(
                            "$packageFolder/${solution.figureReference.format}/${solution.figureReference.name}.svg",
                            solution.figureReference.format
                        )
                    )
                }

                is EffectivityMatchResult.MissingSB -> {
                    return EffectivityMatchResult.MissingSB(effectivityResult.sb)
                }

                else -> {}
            }
        }
        return EffectivityMatchResult.NoMatch()
    }

    /**
     * Resolves a note into content items once one of its solutions matches the msn and context.
     */
    fun getNoteContent(invariantId: String, packageFolder: String, msn: Int, context: Context): EffectivityMatchResult<List<ContentItem>> {
        val invariantFileResult = fileProvider.readFile("$packageFolder/InvNotes/$invariantId.json")
        val invariantFileContent = when (invariantFileResult) {
            is IFileProvider.Result.Success -> {
                invariantFileResult.fileContent
            }

            is IFileProvider.Result.Failed -> {
                when (invariantFileResult.srmError) {
                    is IReadFileException -> {
                        return EffectivityMatchResult.Error()
                    }

                    else -> {
                        throw Throwable("An unexpected error occurred: ${invariantFileResult.srmError}")
                    }
                }
            }

            else -> throw Throwable("'when' clause on IFileProvider.Result must be exhaustive")
        }
        val invariant = Json.decodeFromString(Effectivity.serializer(), invariantFileContent)
        val noteInvariant = invariant.noteInvariant ?: return EffectivityMatchResult.Error()
        for (solution in noteInvariant.solutions) {
            when (val effectivityResult = match(solution, packageFolder, msn, context)) {
                is EffectivityMatchResult.Match -> {
                    // map is inline, so the returns inside the lambda leave getNoteContent itself.
                    // A figure item that gets NoMatch or MissingSB drops the whole note.
                    return EffectivityMatchResult.Match(solution.content.map { item ->
                        when (item.type) {
                            "fileRef" -> ContentItem.FileReferenceItem("$packageFolder/FileRef/${item.name!!}.${item.format!!.lowercase()}", item.format, item.text!!)
                            "" -> when (val figureEffectivityResult = getFigureUri(item.name!!, packageFolder, msn, context)) {
                                is EffectivityMatchResult.Match -> figureEffectivityResult.content
                                is EffectivityMatchResult.NoMatch -> return EffectivityMatchResult.NoMatch()
                                is EffectivityMatchResult.MissingSB -> return EffectivityMatchResult.MissingSB(figureEffectivityResult.sb)
                                is EffectivityMatchResult.Error -> ContentItem.ErrorItem(FIGURE_NOT_FOUND)
                            }

                            "para" -> ContentItem.TextItem(item.text!!)
                            else -> throw InvalidInvariantException("Invalid note item type: ${item.type}")
                        }
                    })
                }

                is EffectivityMatchResult.MissingSB -> {
                    return EffectivityMatchResult.MissingSB(effectivityResult.sb)
                }

                else -> {}
            }
        }
        return EffectivityMatchResult.NoMatch()
    }

    /**
     * Same read and decode pattern, from InvRestrictions and using the restriction section.
     */
    fun getRestrictionCondition(invariantId: String, packageFolder: String, msn: Int, context: Context): EffectivityMatchResult<String> {
        val invariantFileResult = fileProvider.readFile("$packageFolder/InvRestrictions/$invariantId.json")
        val invariantFileContent = when (invariantFileResult) {
            is IFileProvider.Result.Success -> {
                invariantFileResult.fileContent
            }

            is IFileProvider.Result.Failed -> {
                when (invariantFileResult.srmError) {
                    is IReadFileException -> {
                        return EffectivityMatchResult.Error()
                    }

                    else -> {
                        throw Throwable("An unexpected error occurred: ${invariantFileResult.srmError}")
                    }
                }
            }

            else -> throw Throwable("'when' clause on IFileProvider.Result must be exhaustive")
        }
        val invariant = Json.decodeFromString(Effectivity.serializer(), invariantFileContent)
        val restrictionInvariant = invariant.restrictionInvariant ?: return EffectivityMatchResult.Error()

        for (solution in restrictionInvariant.solutions) {
            when (val effectivityResult = match(solution, packageFolder, msn, context)) {
                is EffectivityMatchResult.Match -> {
                    // The condition returned is the matched solution's top-level assert values,
                    // turned into text.
                    return EffectivityMatchResult.Match(solution.applicability.assert?.propertyValues.toString())
                }

                is EffectivityMatchResult.MissingSB -> {
                    return EffectivityMatchResult.MissingSB(effectivityResult.sb)
                }

                else -> {}
            }
        }
        // Also returned when the restriction has no solutions.
        return EffectivityMatchResult.NoMatch()
    }
}
