/*
 * Converts package index data and package lists between JSON text and models. Index text is
 * encoded with defaults included and decoded leniently, giving null on failure, while package
 * lists are strict and raise PackageParsingException.
 */
package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.external.models.IndexResult
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.internal.exceptions.PackageParsingException

import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.ListSerializer

@PublishedApi
internal class PackageJSONParser {

    internal fun jsonIndexFile(indexFile: IndexResult): String {
        // encodeDefaults writes fields that still hold their default values instead of leaving
        // them out.
        val json = Json { encodeDefaults = true }
        return json.encodeToJsonElement(IndexResult.serializer(), indexFile).toString()
    }

    internal fun parsingIndexFile(indexFile: String): IndexResult? {
        try {
            // Empty text and any decoding error both give null rather than an exception.
            if (indexFile != "") {
                return Json
                        .decodeFromString(IndexResult.serializer(), indexFile)
            }
        }
        catch (e: Throwable) {
            return null
        }
        return null
    }

    internal fun parsingPackage(packagesString: String): MutableList<Package> {
        try {
            if(packagesString.isEmpty())
                throw PackageParsingException("The package string given is empty")
            return Json.decodeFromString(ListSerializer(Package.serializer()), packagesString)
                    .also {
                        if(it.isEmpty()) {
                            throw PackageParsingException("An error occur during the parsing of packages")
                        }
                    }
                    .toMutableList()
        }
        catch (e: Throwable) {
            throw PackageParsingException("Parsing Failed caused by an empty package string or package string form uncorrect")
        }
    }

    // Returns the value unchanged, the key is ignored
    internal fun replaceNullValue(key: String, value: String): String {
        return value
    }
}
