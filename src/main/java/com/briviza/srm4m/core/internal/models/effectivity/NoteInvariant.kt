package com.briviza.srm4m.core.internal.models.effectivity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A note invariant: a key and a list of note solutions, each of which has
 * applicability conditions and content.
 */
@Serializable
data class NoteInvariant(
    val key: String,
    @SerialName("noteSol")
    val solutions: List<Solution>
) {
    /**
     * A solution (alternative content) for a note invariant.
     *
     * Each solution has applicability conditions and a list of content items.
     */
    @Serializable
    data class Solution(
        val key: String,
        @SerialName("applic")
        override val applicability: Applicability,
        val content: List<ContentItem>
    ) : ISolution

    /**
     * A content item within a solution: a type plus optional text, name and format.
     */
    @Serializable
    data class ContentItem(
        val type: String,
        val text: String? = null,
        val name: String? = null,
        val format: String? = null
    )
}
