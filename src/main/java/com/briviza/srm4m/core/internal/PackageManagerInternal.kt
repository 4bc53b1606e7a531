package com.briviza.srm4m.core.internal

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.PackageManager
import com.briviza.srm4m.core.external.exceptions.IFileNotFoundException
import com.briviza.srm4m.core.external.exceptions.IReadFileException
import com.briviza.srm4m.core.external.exceptions.SRMError
import com.briviza.srm4m.core.external.models.IndexResult
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.external.models.URI_INDEX_FILE
import com.briviza.srm4m.core.external.services.IDownloader
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.exceptions.PackageListException
import com.briviza.srm4m.core.internal.services.PackageJSONParser
import java.text.ParseException

/**
 * Keeps no list in memory: every public operation reads index.json again and, when it changes
 * something, rewrites the whole file.
 */
class PackageManagerInternal {

    private val logger: ILogger = Lokator.instanciate(ILogger::class) as ILogger
    private val fileProvider: IFileProvider = Lokator.instanciate(IFileProvider::class) as IFileProvider
    private val downloader: IDownloader = Lokator.instanciate(IDownloader::class) as IDownloader
    private val parser: PackageJSONParser = Lokator.instanciate(PackageJSONParser::class) as PackageJSONParser

    // region // == Public methods ==

    /**
     *  get and parse the current index file and return the list of package
     *
     *  @return current package list
     */
    fun getCurrentPackageList(): List<Package> {
        try {
            return when (val fileResult = fileProvider.readFile(URI_INDEX_FILE)) {
                is IFileProvider.Result.Failed -> {
                    // A missing index means nothing has been stored yet, so it gives an empty list.
                    // Any other error, an unreadable index included, is logged and thrown.
                    when (fileResult.srmError) {
                        is IFileNotFoundException -> {
                            // index file not found when no packages have been previously downloaded
                            listOf()
                        }
                        is IReadFileException -> {
                            logger.e("[ERROR] ${fileResult.srmError}")
                            throw PackageListException(fileResult.srmError.message!!)
                        }
                        else -> {
                            logger.e("[ERROR] An unexpected exception occurred: ${fileResult.srmError}")
                            throw PackageListException("An unexpected exception occurred: ${fileResult.srmError}")
                        }
                    }
                }
                is IFileProvider.Result.Success -> {
                    val indexResult = parser.parsingIndexFile(fileResult.fileContent)
                    // A parse that returns null, or an index without results, also gives an empty
                    // list instead of failing.
                    if (indexResult?.results == null) {
                        listOf()
                    }else {
                        logger.i("[RESULT] $indexResult")
                        indexResult.results!!
                    }
                }
            }
        } catch (e: Exception) {
            logger.e("[ERROR] $e")
            // Every failure above, including the PackageListException just thrown, is logged again
            // and leaves as a PackageListException with the same message.
            throw PackageListException(e.message!!)
        }
    }

    /**
     *  Get the update index file from the specified uri
     *  Then if the parsing is successful try to merge the current and updated package list
     *  and finally return the result by calling the callback params.
     *
     *  @param uriUpdatePackageList uri of the updated package list
     *  @param callback Result in param
     */
    fun getUpdateToApplyIntoCurrentPackageList(uriUpdatePackageList: String, callback: (PackageManager.Result) -> Unit) {

        downloader.downloadIndexFile(uriUpdatePackageList) { data, result ->
            try {
                when(result) {
                    is IDownloader.Result.Success -> {
                        // A blank body is reported as Failed without being handed to the parser.
                        if(data.isBlank()) {
                            callback(PackageManager.Result.Failed(SRMError("empty json")))
                        }
                        else {
                            val updatedIndexResult = parser.parsingIndexFile(data)
                            if(updatedIndexResult != null) {
                                logger.i("[RESULT] $updatedIndexResult")

                                // Only an explicit true allows the merge; null and false both give
                                // Forbidden.
                                if(updatedIndexResult.downloadAuthorized == true) {

                                    // merge current and update package list
                                    val currentPackageList = getCurrentPackageList()
                                    // If results is null this throws, and the catch below turns it
                                    // into Failed.
                                    val updatedPackageList = updatedIndexResult.results!!
                                    val mergedPackageList = mergeCurrentAndUpdatedPackageList(currentPackageList, updatedPackageList)
                                    val indexFile = parser.jsonIndexFile(IndexResult(results = mergedPackageList))
                                    // The merged index must be written before the deletions below.
                                    // Each deletePackage call reads index.json again and looks
                                    // entries up by name, so it needs the ToDelete states to be in
                                    // the file already.
                                    val writeResult = fileProvider.writeFile(URI_INDEX_FILE, indexFile)
                                    if(writeResult is IFileProvider.Result.Failed) {
                                        logger.e("[ERROR] An unexpected exception occurred: ${writeResult.srmError}")
                                        throw PackageListException("An unexpected exception occurred: ${writeResult.srmError}")
                                    }
                                    if(writeResult is IFileProvider.Result.Success) {
                                        // remove the packages that are flagged ToDelete
                                        mergedPackageList.filter { it.state == Package.State.ToDelete }.forEach { packageToDelete ->
                                            deletePackage(packageToDelete)
                                        }

                                        callback(PackageManager.Result.Success(mergedPackageList))
                                    }
                                }
                                else {
                                    // downloading the index file is not authorized
                                    callback(PackageManager.Result.Forbidden(true))
                                }

                            }
                            else {
                                // parsing the index file fail
                                callback(PackageManager.Result.Failed(SRMError("parsing index json failed")))
                            }

                        }
                    }
                    is IDownloader.Result.Failed -> {
                        // Error case
                        callback(PackageManager.Result.Failed(result.srmError))
                    }
                    else -> {}
                }
            } catch (e: Throwable) {
                // The callback never receives an exception. Every Throwable, including the
                // PackageListException thrown above, ends as a Failed result.
                logger.e("[ERROR]  An error occurred while merging the indexes : ${e.message}")
                callback(PackageManager.Result.Failed(SRMError("An unexpected exception occurred: ${e.message}")))
            }
        }

    }

    /**
     *  add or update the specified package into the current package list
     *
     *  @param packageToUpdate the new or updated package
     *
     *  @return the updated package list
     */
    fun addOrUpdatePackage(packageToUpdate: Package): List<Package> {
        try {
            val updatedPackageList = getCurrentPackageList().toMutableList()

            // Entries are matched only by packageName. An existing entry keeps all its fields
            // except state, which is changed in place.
            val existedPackage = updatedPackageList.firstOrNull { isIdenticalPackage(it, packageToUpdate) }
            if(existedPackage != null) {
                existedPackage.state = packageToUpdate.state
            }
            else {
                updatedPackageList.add(packageToUpdate)
            }

            val indexFile = parser.jsonIndexFile(IndexResult(results = updatedPackageList))
            val result = fileProvider.writeFile(URI_INDEX_FILE, indexFile)
            when(result) {
                is IFileProvider.Result.Failed -> {
                    logger.e("[ERROR] An unexpected exception occurred: ${result.srmError}")
                    throw PackageListException("An unexpected exception occurred: ${result.srmError}")
                }
                is IFileProvider.Result.Success -> {}
            }

            return updatedPackageList
        }
        catch (e: Exception) {
            logger.e("[ERROR] $e")
            throw PackageListException(e.message!!)
        }
    }

    /**
     *  Check if the specified package is included into the current package list
     *  if yes :
     *      try to delete the folder containing all the packages files
     *        if succeed :
     *              get parameters (demo / fake package) from the package to delete
     *              delete the current package from the list if demo / fake
     *              otherwise change it status to 'isAvailable'
     *        if failed :
     *              throw an exception and do nothing
     *  Then save the new package list on file
     *  finally return the new package list
     *
     *  @param packageToDelete the package to delete
     *
     *  @return the updated package list
     */
    fun deletePackage(packageToDelete: Package): List<Package> {
        return deletePackage(packageToDelete.packageName)
    }

    /**
     *  Check if the specified package name is included into the current package list
     *  if yes :
     *      try to delete the folder containing all the packages files
     *      if succeed :
     *          get parameters (demo / fake package) from the package to delete
     *          delete the current package from the list if demo / fake
     *          otherwise change it status to 'isAvailable'
     *      if failed :
     *          throw an exception and do nothing
     *  Then save the new package list on file
     *  finally return the new package list
     *
     *  @param packageToDelete name of the package to delete
     *
     *  @return the updated package list
     */
    fun deletePackage(packageToDelete: String?): List<Package> {
        try {
            val updatedPackageList = getCurrentPackageList().toMutableList()

            // A name that is not listed, including null when no entry has a null name, returns the
            // list unchanged and leaves the file as it is.
            val existedPackage = updatedPackageList.firstOrNull { it.packageName == packageToDelete }
            if (existedPackage != null) {

                // delete package folder
                val result = fileProvider.deleteFile(existedPackage.folderName)
                when (result) {
                    is IFileProvider.Result.Failed -> {
                        logger.e("[ERROR] An unexpected exception occurred: ${result.srmError}")
                        throw PackageListException("An unexpected exception occurred: ${result.srmError}")
                    }
                    is IFileProvider.Result.Success -> {}
                }

                // Demo entries and entries already flagged ToDelete leave the index. Any other
                // entry stays listed as IsAvailable.
                if (existedPackage.demo == true || existedPackage.state == Package.State.ToDelete) {
                    updatedPackageList.remove(existedPackage)
                }
                else {
                    existedPackage.state = Package.State.IsAvailable
                }

                val indexFile = parser.jsonIndexFile(IndexResult(results = updatedPackageList))
                val fileResult = fileProvider.writeFile(URI_INDEX_FILE, indexFile)
                when (fileResult) {
                    is IFileProvider.Result.Failed -> {
                        logger.e("[ERROR] An unexpected exception occurred: ${fileResult.srmError}")
                        throw PackageListException("An unexpected exception occurred: ${fileResult.srmError}")
                    }
                    is IFileProvider.Result.Success -> {}
                }
            }

            return updatedPackageList
        }
        catch (e: Exception) {
            logger.e("[ERROR] $e")
            throw PackageListException(e.message!!)
        }
    }

    /**
     *  Check if the specified package name is included into the current package list
     *  if yes :
     *      change the package state to the specified state status
     *  else : throw exception indicate the package name not found
     *
     *  finally return the new package list
     *
     *  @param packageToUpdate name of the package to update
     *  @param state the new state of the package
     *
     *  @return the updated package list
     */
    fun updatePackage(packageToUpdate: String, state: Package.State): List<Package> {
        try {
            val updatedPackageList = getCurrentPackageList().toMutableList()

            val existedPackage = updatedPackageList.firstOrNull { it.packageName == packageToUpdate }
            if(existedPackage != null) {
                existedPackage.state = state
            }
            else {
                // An unknown name is an error here, unlike deletePackage. The catch below rethrows
                // it with the same message.
                throw PackageListException("unknown package name : '$packageToUpdate'")
            }

            val indexFile = parser.jsonIndexFile(IndexResult(results = updatedPackageList))
            val result = fileProvider.writeFile(URI_INDEX_FILE, indexFile)
            when(result) {
                is IFileProvider.Result.Failed -> {
                    logger.e("[ERROR] An unexpected exception occurred: ${result.srmError}")
                    throw PackageListException("An unexpected exception occurred: ${result.srmError}")
                }
                is IFileProvider.Result.Success -> {}
            }

            return updatedPackageList
        }
        catch (e: Exception) {
            logger.e("[ERROR] $e")
            throw PackageListException(e.message!!)
        }
    }

    // endregion

    // region // == Internal and private methods ==

    /**
     *  Merge current package list and updated package list
     *
     *  Copy current package list into a temp list
     *  Browse the current package list (while elements exist) and
     *  try to find a matching element (packageName) in the update package list
     *  - if match found :
     *      - compare updated date
     *      if current package is older than updated package :
     *          remove it from the updated package list, change it status to ToUpdate and add to the temp list
     *      if identical or more recent :
     *          remove it from the updated package list, change it status to current package status and add to the temp list
     *  - if not found :
     *      if package is downloaded : change it status to ToDelete (unless demo) and add to the temp list
     *      if other status : nothing
     *  Then add all remaining packages in the updated list that do not have match current package to the temp list
     *
     *  @param currents current package list
     *  @param updated updated package list
     *
     *  @return merged list
     */
    @Throws(ParseException::class)
    internal fun mergeCurrentAndUpdatedPackageList(currents: List<Package>, updated: List<Package>): List<Package> {

        // Only the lists are copied. The Package objects are shared, and their state and
        // installedDate are changed in place.
        val cpList = currents.toMutableList()
        val upList = updated.toMutableList()
        val mergedPackageList = mutableListOf<Package>()

        // Takes one current entry per pass and removes it at the end of the pass, so the loop runs
        // once per current entry.
        while(cpList.size > 0) {
            val elt = cpList.first()
            // Matching is by packageName. A matched update entry is removed from upList, so it can
            // pair with only one current entry, and it is not added again as a new package.
            val updElt = upList.firstOrNull { isIdenticalPackage(it, elt) }

            if(updElt != null) {
                upList.remove(updElt)
                when {
                    // Both revisionDate values must be non-null, or this throws.
                    isNewerThan(elt.revisionDate!!, updElt.revisionDate!!) -> {
                        // If an update is already pending, the old installedDate is kept.
                        // Otherwise the current revisionDate becomes the installed one. For
                        // example, a current entry with revisionDate R1 that meets a newer update
                        // ends as ToUpdate with installedDate R1. A second newer update keeps R1.
                        updElt.installedDate = when (elt.state) {
                            // mean that there is already an update to apply
                            Package.State.ToUpdate -> elt.installedDate
                            else -> elt.revisionDate
                        }

                        updElt.state = Package.State.ToUpdate
                    }
                    else -> {
                        // When the update is not newer, the entry takes the update's metadata but
                        // keeps the local state and installedDate.
                        updElt.state = elt.state
                        updElt.installedDate = elt.installedDate
                    }
                }

                mergedPackageList.add(updElt)
            }
            else {
                // A current entry that has no counterpart survives only if it is IsDownloaded. It
                // becomes ToDelete unless it is a demo. Entries in any other state are dropped
                // from the result.
                when(elt.state) {
                    Package.State.IsDownloaded -> {
                        if(elt.demo != true) elt.state = Package.State.ToDelete
                        mergedPackageList.add(elt)
                    }
                    else -> {}
                }
            }
            cpList.remove(elt)
        }

        // add remaining updated package list
        mergedPackageList.addAll(
            upList.map { item ->
                item.apply { state = Package.State.IsAvailable }
            }
        )

        // Order of the result: first the matched and kept current entries in their original order,
        // then the new packages as IsAvailable.
        return mergedPackageList
    }

    /**
     *  Compare two package elt (packageName)
     *
     *  @param currentPackage current package elt
     *  @param updatePackage updated package elt
     *
     *  @return true if the specified package name is identical, false if not.
     */
    private fun isIdenticalPackage(currentPackage: Package, updatePackage: Package): Boolean {
        return currentPackage.packageName == updatePackage.packageName
    }
    // endregion
}
