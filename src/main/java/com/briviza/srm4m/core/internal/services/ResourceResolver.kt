/*
 * Loads decision trees, manifests and the SB list from package files on first request and keeps
 * them in memory. Each getter builds a file URI, reads it through the file provider and hands the
 * text to the matching parser. The provider and the parsers come from Lokator when the resolver is
 * built. Trees and manifests are cached per URI in Atomik maps, so the file is read and parsed
 * only once per URI.
 */
package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.models.JSONManifest
import com.briviza.srm4m.core.internal.models.URI_ATA_BREAKDOWN
import com.briviza.srm4m.core.internal.models.URI_MANIFEST
import com.briviza.srm4m.core.internal.models.decisiontree.DecisionTree
import com.briviza.srm4m.core.internal.models.effectivity.SB
import com.elbetor.atomik.AtomikMutableList
import com.elbetor.atomik.AtomikMutableMap

internal class ResourceResolver {

    private val logger: ILogger = Lokator.instanciate(ILogger::class) as ILogger
    private val fileProvider: IFileProvider = Lokator.instanciate(IFileProvider::class) as IFileProvider
    private val dtParser: DecisionTreeJSONParser = Lokator.instanciate(DecisionTreeJSONParser::class) as DecisionTreeJSONParser
    private val manifestParser: ManifestJSONParser = Lokator.instanciate(ManifestJSONParser::class) as ManifestJSONParser
    private val sbParser: SBListParser = Lokator.instanciate(SBListParser::class) as SBListParser

    private val decisionTreeStore = AtomikMutableMap<String, DecisionTree>()
    private val manifestStore = AtomikMutableMap<String, JSONManifest>()
    /**
     * A single SB list for the whole resolver, not keyed by package folder: once filled, getSBList
     * returns it for any folder.
     */
    private var sbListCache = AtomikMutableList<SB>()

    // Decision Tree
    fun getATABreakdownDecisionTree(packageFolder: String): DecisionTree {
        // The folder string gets URI_ATA_BREAKDOWN appended directly, with no separator added
        // here; the tree goes into decisionTreeStore, which getDecisionTree shares, so both
        // methods return the same cached tree for one URI.
        val dtURI =  packageFolder + URI_ATA_BREAKDOWN

        return if(decisionTreeStore.map.containsKey(dtURI)) {
            decisionTreeStore[dtURI] as DecisionTree
        }
        else {
            val result = fileProvider.readFile(dtURI)
            when (result) {
                is IFileProvider.Result.Success -> {
                    val fileContent = result.fileContent
                    // A parse exception escapes before also runs, so nothing is cached and the
                    // next call reads the file again.
                    dtParser.parse(fileContent, dtURI)
                            .also {
                                decisionTreeStore[dtURI] = it
                            }
                }
                is IFileProvider.Result.Failed -> throw Throwable("An ATA Breakdown 'index.json' could not be found: ${result.srmError}")
            }
        }
    }

    fun getDecisionTree(uri: String): DecisionTree {
        return if(decisionTreeStore.map.containsKey(uri)) {
            decisionTreeStore[uri] as DecisionTree
        }
        else {
            val result = fileProvider.readFile(uri)
            when (result) {
                is IFileProvider.Result.Success -> {
                    val fileContent = result.fileContent
                    dtParser.parse(fileContent, uri)
                            .also {
                                decisionTreeStore[uri] = it
                            }
                }
                is IFileProvider.Result.Failed -> throw Throwable("An Decision Tree could not be found: ${result.srmError}")
            }
        }
    }

    // Manifest

    fun getManifest(packageFolder: String): JSONManifest {
        val manifestURI =  packageFolder + URI_MANIFEST

        return if(manifestStore.map.containsKey(manifestURI)) {
            manifestStore[manifestURI] as JSONManifest
        }
        else {
            val result = fileProvider.readFile(manifestURI)
            when (result) {
                is IFileProvider.Result.Success -> {
                    val fileContent = result.fileContent
                    manifestParser.parse(fileContent, manifestURI)
                            .also {
                                manifestStore[manifestURI] = it
                            }
                }
                is IFileProvider.Result.Failed -> throw Throwable(result.srmError.message)
            }
        }
    }

    fun getSBList(packageFolder: String): List<SB> {
        // An empty cache means either not yet loaded or the last attempt failed, so the file is
        // read again.
        if (sbListCache.count() <= 0) {
            try {
                val sbResult = fileProvider.readFile("$packageFolder/sb.json")
                when (sbResult) {
                    is IFileProvider.Result.Success -> {
                        val sbListFileContent = sbResult.fileContent
                        sbListCache.replaceList(
                                sbParser.parsingSBListFile(
                                        sbListFileContent
                                ).toMutableList().apply {
                                    // The extra SB("00", "fetched") keeps the cache non-empty
                                    // after a successful read, even when the file lists no SB, so
                                    // the check above skips later reads.
                                    add(SB("00", "fetched"))
                                }.toMutableList()
                        )
                    }
                    is IFileProvider.Result.Failed -> throw Throwable(sbResult.srmError.message)
                }
            } catch (e: Throwable) {
                logger.w("An error occurred while accessing the list of SB")
                sbListCache.reset() // Forcing emptying the list
            }
        }
        return sbListCache.list
    }

}
