/*
 * Decodes a JSON array of MSN records into a list, rejecting both empty text and an empty array.
 */
package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.internal.exceptions.MSNParsingException

import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.ListSerializer

@PublishedApi
internal class MSNResolverJSONParser {

    internal fun parsingMSNFile(msnFile: String): List<MSN> {
        try {
            if(msnFile.isEmpty())
                throw MSNParsingException("The plane file given is empty")
            return Json.decodeFromString(ListSerializer(MSN.serializer()), msnFile)
                    .also {
                        if(it.isEmpty())
                            throw MSNParsingException("An error occur during the parsing of the planes file")
                    }
        }
        catch (e: Throwable) {
            throw MSNParsingException("Parsing Failed caused by an empty plane file or plane file form uncorrect")
        }
    }
}
