/*
 * Resolves a note invariant into a Note through the EffectivityMatcher, trying a figure first and
 * falling back to text content. Builder.build reads the MSN package folder and MSN from the
 * context's private map, then maps the matcher's outcomes onto Succeeded, MissingSB or Failed. A
 * missing SB from either lookup ends the build and is reported instead of a note. Outside this
 * class a Note can only be obtained from Builder or the shared empty instance.
 */
package com.briviza.srm4m.core.external.viewmodels

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.HELP_NOT_FOUND
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MSN
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_MSNPACKAGEFOLDER
import com.briviza.srm4m.core.internal.models.Context
import com.briviza.srm4m.core.internal.models.effectivity.EffectivityMatchResult
import com.briviza.srm4m.core.internal.models.effectivity.SB
import com.briviza.srm4m.core.internal.services.EffectivityMatcher

/**
 * Note object representing a note
 */
class Note private constructor(val content: List<ContentItem>) {
    sealed class ContentItem {
        class TextItem(val text: String) : ContentItem()
        class FigureItem(val uri: String, val format: String) : ContentItem()
        class FileReferenceItem(val uri: String, val format: String, val text: String) : ContentItem()
        class ErrorItem(val text: String) : ContentItem()
    }

    companion object {
        val empty = Note(emptyList())
    }

    class Builder(private val noteInvariant: String?, private val context: Context) {
        sealed class Result {
            data class Succeeded(val note: Note) : Result()
            data class MissingSB(val sb: SB) : Result()
            data class Failed(val note: Note) : Result()
        }

        /**
         * The cast throws if Lokator hands back any other type.
         */
        private val effectivity = Lokator.instanciate(EffectivityMatcher::class) as EffectivityMatcher

        fun build(): Result {
            // return early if no help
            if (noteInvariant.isNullOrEmpty())
                // Null or empty counts as success with no content, before the context or matcher
                // is touched.
                return Result.Succeeded(Note(emptyList()))

            // Both casts throw if the key is absent or holds another type.
            val path : String =  context.private[CONTEXT_KEY_MSNPACKAGEFOLDER] as String
            val msn : Int = context.private[CONTEXT_KEY_MSN] as Int

            // 1. try figure
            val figureMatch = effectivity.getFigureUri(noteInvariant!!, path, msn, context)

            // 2. else try text
            return when (figureMatch) {
                is EffectivityMatchResult.Match -> {
                    // A figure match yields exactly one content item, while a text match supplies
                    // the whole list.
                    Result.Succeeded(Note(listOf(figureMatch.content)))
                }
                is EffectivityMatchResult.MissingSB -> {
                    Result.MissingSB(figureMatch.sb)
                }
                is EffectivityMatchResult.NoMatch,
                is EffectivityMatchResult.Error -> {
                    // Figure NoMatch and Error both fall through here, so a figure error never
                    // reaches the caller.
                    val textMatch = effectivity.getNoteContent(noteInvariant, path, msn, context)

                    when (textMatch) {
                        is EffectivityMatchResult.Match -> {
                            Result.Succeeded(Note(textMatch.content))
                        }

                        is EffectivityMatchResult.NoMatch -> {
                            // NoMatch gives an empty failed note; only Error adds an ErrorItem
                            // with HELP_NOT_FOUND.
                            Result.Failed(Note(emptyList()))
                        }

                        is EffectivityMatchResult.MissingSB -> {
                            Result.MissingSB(textMatch.sb)
                        }

                        is EffectivityMatchResult.Error -> {
                            Result.Failed(Note(listOf(ContentItem.ErrorItem(HELP_NOT_FOUND))))
                        }
                    }
                }
            }
        }
    }
}
