package com.briviza.srm4m.core.external

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.exceptions.MSNSearchException
import com.briviza.srm4m.core.external.exceptions.ProgramSearchException
import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.MSNResolverInternal
import com.briviza.srm4m.core.internal.exceptions.MissingMSNException
import com.briviza.srm4m.core.internal.exceptions.SearchException
import com.briviza.srm4m.core.internal.exceptions.TooManyMSNException

/**
 * Provides the services to search for programs and msn that can be used with SRM4M engine.
 *
 */
class MSNResolver(logger: ILogger, fileProvider: IFileProvider) {

    private val msnResolverImpl: MSNResolverInternal

    /**
     * The logger and file provider are registered in Lokator before MSNResolverInternal is
     * created, so they are in place when it is built.
     */
    init {
        Lokator.registerSingletonInstance(ILogger::class, logger)
        Lokator.registerSingletonInstance(IFileProvider::class, fileProvider)
        msnResolverImpl = MSNResolverInternal()
    }

    /**
     * Search failures come back as a value instead of a thrown exception, so callers can branch on
     * Success or Failed.
     */
    sealed class ProgramSearchResult {
        class Success(val programs: List<Program>) : ProgramSearchResult()
        class Failed(val searchError: ProgramSearchException) : ProgramSearchResult()
    }

    sealed class SearchResult {
        class Success(val msn: MSN) : SearchResult()
        class Failed(val searchError: MSNSearchException) : SearchResult()
    }

    /**
     * Try to retrieve the list of [Program] supported by the shipped version of SRM4M core.
     *
     * @return A [ProgramSearchResult] which will hold either the list of [Program] supported or the associated exception if an error occured.
     */
    fun getAvailablePrograms(): ProgramSearchResult {
        try {
            return ProgramSearchResult.Success(this.msnResolverImpl.findPrograms())
        } catch (exception: Throwable) {
            // Only SearchException becomes Failed, with its message or a default text when the
            // message is null. Any other throwable, including errors, is rethrown unchanged.
            when (exception) {
                is SearchException -> return ProgramSearchResult.Failed(
                    ProgramSearchException(
                        exception.message
                            ?: "An error occured while searching for the programs"
                    )
                )
                else -> throw exception
            }
        }
    }

    /**
     * Search the list of [Package] provided for the MSN corresponding to the given searchQuery.
     *
     * @param searchQuery The MSN or registration number used for the search.
     * @param inPackages The list of packages in wich the MSN should be searched
     * @return A [SearchResult] typed as [SearchResult.Success] holding the found [MSN] if any, else a [SearchResult.Failed] holding the exception associated with the failure
     */
    fun search(searchQuery: String, inPackages: List<Package>): SearchResult {
        return try {
            // The query is treated as a registration number in BY_REGISTRATION mode, and no
            // program filter is passed.
            val msn = this.msnResolverImpl.search(
                SearchMode.BY_REGISTRATION,
                inPackages,
                searchQuery
            )
            SearchResult.Success(msn = msn)
        } catch (searchException: Throwable) {
            // Missing, duplicate and generic search failures all become one MSNSearchException
            // carrying the original message. Anything else propagates to the caller.
            when (searchException) {
                is SearchException,
                is MissingMSNException,
                is TooManyMSNException -> SearchResult.Failed(
                    MSNSearchException(
                        searchException.message
                            ?: "An error occurred while searching for the MSN"
                    )
                )
                else -> throw searchException
            }
        }
    }

    /**
     * Search the list of [Package] provided for the given MSN.
     *
     * This search is narowed to the program you provide
     *
     * @param msn The msn used for the search.
     * @param inPackages The list of packages in wich the MSN should be searched
     * @param program The program for which this MSN should be found
     * @return A [SearchResult] typed as [SearchResult.Success] holding the found [MSN] if any, else a [SearchResult.Failed] holding the exception associated with the failure
     */
    fun searchByMsnAndProgram(msn: String, program: Program, inPackages: List<Package>): SearchResult {
        return try {
            // Same search as above, but in BY_MSN mode and narrowed to the given program.
            val foundMsn = this.msnResolverImpl.search(
                SearchMode.BY_MSN,
                inPackages,
                program = program,
                msn = msn
            )
            SearchResult.Success(msn = foundMsn)
        } catch (searchException: Throwable) {
            // Mapped the same way as in search: the three search exceptions become Failed, and
            // other throwables are rethrown.
            when (searchException) {
                is SearchException,
                is MissingMSNException,
                is TooManyMSNException -> SearchResult.Failed(
                    MSNSearchException(
                        searchException.message
                            ?: "An error occurred while searching for the MSN"
                    )
                )
                else -> throw searchException
            }
        }
    }
}
