/*
 * Serializable paged index result; each field is nullable but defaults to false, zero or empty
 * when absent from input.
 */
package com.briviza.srm4m.core.external.models

import kotlinx.serialization.Serializable

@Serializable
data class IndexResult(
    val downloadAuthorized: Boolean? = false,
    val pageNumber: Int? = 0,
    val results: List<Package>? = emptyList(),
    val totalNumberOfPage: Int? = 0,
    val totalNumberOfResult: Int? = 0
)
