/*
 * Decodes a JSON array of SB objects from a string. It logs a warning and returns an empty list
 * when the input is empty, when it decodes to no elements, or when decoding fails.
 */
package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.models.effectivity.SB
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.ListSerializer

internal class SBListParser {
    /**
     * The logger is resolved through Lokator once per parser instance.
     */
    private val logger: ILogger = Lokator.instanciate(ILogger::class) as ILogger

    internal fun parsingSBListFile(sbFile: String): List<SB> {
        return try {
            if (sbFile.isNotEmpty()) {
                val sbList: List<SB> = Json.decodeFromString(ListSerializer(SB.serializer()), sbFile)
                if (sbList.isEmpty()) {
                    logger.w("SB list was empty")
                    emptyList()
                } else {
                    sbList
                }
            } else {
                logger.w("SB list file was empty")
                return emptyList()
            }
        } catch (t: Throwable) {
            logger.w("Could not load the SB list file, because of ${t.message}")
            emptyList()
        }
    }
}
