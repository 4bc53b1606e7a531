/*
 * Decodes manifest JSON into a JSONManifest, turning any failure into a ManifestParsingException
 * that carries MANIFEST_PARSING_ERROR and the manifest URI.
 */
package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.external.models.MANIFEST_PARSING_ERROR
import com.briviza.srm4m.core.internal.exceptions.ManifestParsingException
import com.briviza.srm4m.core.internal.models.JSONManifest

import kotlinx.serialization.json.Json

internal class ManifestJSONParser {

    fun parse(manifestData: String, manifestURI: String): JSONManifest =
            try {
                // Uses the default Json, so unknown keys fail the parse.
                Json.decodeFromString(JSONManifest.serializer(), manifestData)
            }catch (e: Throwable) {
                throw ManifestParsingException(MANIFEST_PARSING_ERROR,
                        uri = manifestURI)
            }

}
