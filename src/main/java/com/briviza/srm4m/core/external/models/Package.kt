/*
 * Holds a serializable package description with its revision items and lifecycle state. Every
 * field is nullable with an empty or false default, so missing JSON keys still decode. Only
 * `state` and `installedDate` are mutable. `state` starts as Corrupted until set.
 */
package com.briviza.srm4m.core.external.models

import com.briviza.srm4m.core.internal.extensions.slugify
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Package(
    val program: List<String>? = emptyList(),
    val acType: List<String>? = emptyList(),
    val serie: List<String>? = emptyList(),
    val docType: String? = "",
    val model: List<String>? = emptyList(),
    val standard: List<String>? = emptyList(),
    val custo: String? = "",
    val revisionItems: List<RevisionItem>? = emptyList(),
    val revisionDate: String? = "",
    val revNumber: String? = "",
    val revisionId: String? = "",
    val hasAttachment: Boolean? = false,
    val hasHistory: Boolean? = false,
    val demo: Boolean? = false,
    var state: State? = State.Corrupted,
    var installedDate: String? = ""
) {
    /**
     * Takes the first entry of acType, serie and standard, drops nulls and empty strings, and
     * joins the rest with hyphens. For example, ["A"], null, ["S"] gives "A-S", and all empty
     * gives "".
     */
    val packageName get() = listOf(acType?.firstOrNull(), serie?.firstOrNull(),standard?.firstOrNull()).filterNotNull().filter { it != "" }.joinToString(separator = "-")
    /**
     * Recomputed from packageName on every access.
     */
    val folderName get() = this.packageName.slugify()

    /**
     * The JSON keys "acknowledged" and "documentPath" decode into the renamed properties below.
     */
    @Serializable
    data class RevisionItem(
        val format: String? = "",
        val size: String? = "",
        @SerialName(value = "acknowledged")
        val packageIsAcknowledged: Boolean? = false,
        val documentStatus: String? = "",
        val right: String? = "",
        @SerialName(value = "documentPath")
        val packageArchiveURL: List<String>? = emptyList()
    )

    @Serializable
    enum class State(internal val serialName: String? = null) {
        // Only these two constants carry @SerialName. The rest serialize under their constant
        // names, which equal their serialName values.
        @SerialName("Downloaded") IsDownloaded("Downloaded"), @SerialName("Available") IsAvailable("Available"), ToDelete("ToDelete"), Corrupted("Corrupted"),
        Downloading("Downloading"), ToUpdate("ToUpdate"), Zipped("Zipped"), PendingDownload("PendingDownload"), PendingUpdate("PendingUpdate")
    }
}
