/*
 * Exposes index-file serialization and parsing by forwarding each call to an internal
 * PackageJSONParser obtained from Lokator.
 */
package com.briviza.srm4m.core.external.services

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.IndexResult
import com.briviza.srm4m.core.internal.services.PackageJSONParser

class PackageJsonParser {
    /**
     * The as cast throws ClassCastException at construction if Lokator returns another type.
     */
    private val packageJsonParser = Lokator.instanciate(PackageJSONParser::class) as PackageJSONParser


    fun jsonIndexFile(indexFile: IndexResult): String {
        return packageJsonParser.jsonIndexFile(indexFile)
    }

    /**
     * The null case comes straight from the internal parser.
     */
    fun parsingIndexFile(indexFile: String): IndexResult? {
        return packageJsonParser.parsingIndexFile(indexFile)
    }
}
