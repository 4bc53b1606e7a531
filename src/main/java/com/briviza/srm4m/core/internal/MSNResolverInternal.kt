/*
 * Resolves aircraft MSN records from downloaded packages, using a logger, a file provider and two
 * JSON parsers obtained from Lokator. findPrograms reads the index file, keeps the packages marked
 * as downloaded and merges their program ids into one list of programs. search narrows the given
 * packages by mode, then reads each package's MSN mapping file in turn. It hands each parsed list
 * to findMSN and returns the first match, tagged with its package folder. A failed file read is
 * logged and becomes a SearchException, and a search that finds nothing ends in
 * MissingMSNException.
 */
package com.briviza.srm4m.core.internal

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.Program
import com.briviza.srm4m.core.external.SearchMode
import com.briviza.srm4m.core.external.exceptions.IFileNotFoundException
import com.briviza.srm4m.core.external.exceptions.IReadFileException
import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.external.models.URI_INDEX_FILE
import com.briviza.srm4m.core.external.models.URI_MSN_MAPPING
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.exceptions.MissingMSNException
import com.briviza.srm4m.core.internal.exceptions.SearchException
import com.briviza.srm4m.core.internal.exceptions.TooManyMSNException
import com.briviza.srm4m.core.internal.models.MSN_NOT_AVAILABLE_BY_MSN
import com.briviza.srm4m.core.internal.models.MSN_NOT_AVAILABLE_BY_REGISTRATION
import com.briviza.srm4m.core.internal.models.SEVERAL_MSN
import com.briviza.srm4m.core.internal.services.MSNResolverJSONParser
import com.briviza.srm4m.core.internal.services.PackageJSONParser

open class MSNResolverInternal {
    /**
     * Each dependency is resolved through Lokator when the instance is built, then cast to the
     * requested type.
     */
    private val logger: ILogger = Lokator.instanciate(ILogger::class) as ILogger
    private val fileProvider: IFileProvider = Lokator.instanciate(IFileProvider::class) as IFileProvider
    private val msnParser: MSNResolverJSONParser = Lokator.instanciate(MSNResolverJSONParser::class) as MSNResolverJSONParser
    private val packageParser: PackageJSONParser = Lokator.instanciate(PackageJSONParser::class) as PackageJSONParser

    // Remove dashes, underscores and whitespace from a registration number and uppercase it
    internal fun convertToUniversalRegistration(defaultRegistration: String) =
        Regex("[-_\\s]+")
            .replace(defaultRegistration, "")
            .uppercase()

    /**
     * Zero matches give null, one match returns that MSN, and more than one throws
     * TooManyMSNException. Example: the query "f-abcd" normalises to "FABCD", so it matches a
     * plane registered as "F ABCD".
     */
    internal fun findMSN(mode: SearchMode, searchQuery: String, listOfMSN: List<MSN>): MSN? {
        val matchingMSNs = when (mode) {
            SearchMode.BY_REGISTRATION -> listOfMSN.filter { msn ->
                convertToUniversalRegistration(msn.planeRegistration) ==
                        convertToUniversalRegistration(searchQuery)
            }
            // MSN mode compares the raw strings, so the query must equal formattedMSN exactly,
            // including case and separators.
            SearchMode.BY_MSN -> listOfMSN.filter { it.formattedMSN == searchQuery }
        }
        // Zero and one fall through, so firstOrNull returns either null or the single match.
        when (matchingMSNs.size) {
            0 -> {}
            1 -> {}
            else -> throw TooManyMSNException(SEVERAL_MSN)
        }
        return matchingMSNs.firstOrNull()
    }


    fun findPrograms(): List<Program> {
        // A failed index read is logged and rethrown as SearchException, carrying the original
        // message or a generic text for other error types.
        val index = when (val fileContent = fileProvider.readFile(URI_INDEX_FILE)) {
            is IFileProvider.Result.Success -> fileContent.fileContent
            is IFileProvider.Result.Failed -> when (val exception = fileContent.srmError) {
                is IFileNotFoundException -> {
                    logger.e("[ERROR] $exception")
                    throw SearchException(exception.message!!)
                }
                is IReadFileException -> {
                    logger.e("[ERROR] $exception")
                    throw SearchException(exception.message!!)
                }
                else -> {
                    logger.e("[ERROR] An unexpected exception occurred: $exception")
                    throw SearchException(
                        "An unexpected exception occurred: $exception"
                    )
                }
            }
        }
        val indexResult = packageParser.parsingIndexFile(index)
        // A null index or null results give an empty list. Example: downloaded packages listing
        // ids A,B and B give the two programs for A and B once each, because the sets are joined
        // by union.
        return indexResult?.results?.let {
                logger.i("[RESULT] $indexResult")
                it
                    .filter { msnFolder ->
                        msnFolder.state == Package.State.IsDownloaded
                    }.map { msnFolder ->
                        msnFolder.program!!.map { Program.getFromId(it) }.toSet()
                    }
                    .fold(setOf<Program>()) { acc, set -> acc union set }
                    .toList()
            } ?: listOf()
    }

    /**
     * Returns the first MSN matching the query among the downloaded packages.
     * @param mode, domain of search, either BY MSN or BY REGISTRATION
     * @param registration, the plane registration, used if BY REGISTRATION
     * @param program, the program the packages must belong to, used if BY MSN
     * @param msn, the MSN value, used if BY MSN
     */
    fun search(
        mode: SearchMode,
        inPackages: List<Package>,
        registration: String? = null,
        program: Program? = null,
        msn: String? = null
    ): MSN {
        when (mode) {
            SearchMode.BY_REGISTRATION -> logger.i("[USER_INPUT]  $registration")
            SearchMode.BY_MSN -> logger.i("[USER_INPUT]  msn: $msn, program: $program")
        }
        // Identify the subfolders corresponding to the user request
        val msnSubfolders = when (mode) {

            // BY REGISTRATION
            SearchMode.BY_REGISTRATION -> {
                // Registration mode searches every downloaded package, whatever its program.
                inPackages.filter { msnFolder -> msnFolder.state == Package.State.IsDownloaded }
            }
            // BY MSN
            SearchMode.BY_MSN -> {
                // MSN mode also requires the package to list the requested program id, and program
                // must be non-null here or the !! throws.
                inPackages
                    .filter { msnFolder ->
                        msnFolder.state == Package.State.IsDownloaded &&
                                msnFolder.program != null &&
                                msnFolder.program!!.contains(program!!.id)
                    }
            }
        }
        // loop on subfolders to find matching MSN
        for (msnSubfolder in msnSubfolders) {
            // Parse each msn-mappings file
            val msnList = msnParser.parsingMSNFile(
                when (val fileContent = fileProvider.readFile("${msnSubfolder.folderName}/$URI_MSN_MAPPING")) {
                    is IFileProvider.Result.Success -> fileContent.fileContent
                    is IFileProvider.Result.Failed -> when (val exception =
                        fileContent.srmError) {
                        is IFileNotFoundException -> {
                            logger.e("[ERROR] $exception")
                            throw SearchException(exception.message!!)
                        }
                        is IReadFileException -> {
                            logger.e("[ERROR] $exception")
                            throw SearchException(exception.message!!)
                        }
                        else -> {
                            logger.e("[ERROR] An unexpected exception occurred: $exception")
                            throw SearchException(
                                "An unexpected exception occurred: $exception"
                            )
                        }
                    }
                }
            )

            // The query for the active mode must be non-null. A TooManyMSNException raised by
            // findMSN for one package propagates out of search.
            val foundMSN: MSN? = when (mode) {
                SearchMode.BY_REGISTRATION -> this.findMSN(mode, registration!!, msnList)
                SearchMode.BY_MSN -> this.findMSN(mode, msn!!, msnList)
            }
            logger.i("[RESULT] $foundMSN")
            // The matching package's folder name is stored on the found MSN before it is returned;
            // nothing is set when no match was found.
            foundMSN?.packageFolderName = msnSubfolder.folderName
            if (foundMSN != null) return foundMSN
        }
        // This is reached when no package matched, including when no package passed the filter;
        // the exception message depends on the mode.
        return when (mode) {
            SearchMode.BY_REGISTRATION -> throw MissingMSNException(MSN_NOT_AVAILABLE_BY_REGISTRATION)
            SearchMode.BY_MSN -> throw MissingMSNException(MSN_NOT_AVAILABLE_BY_MSN)
        }
    }
}
