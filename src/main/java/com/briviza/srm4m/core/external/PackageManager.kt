package com.briviza.srm4m.core.external

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.exceptions.SRMError
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.external.services.IDownloader
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.PackageManagerInternal
import com.briviza.srm4m.core.internal.exceptions.PackageListException

/**
 * Provides the services to manage a list of [Package].
 *
 */
class PackageManager(
    logger: ILogger,
    fileProvider: IFileProvider,
    downloader: IDownloader
) {
    private val packageManager: PackageManagerInternal

    /**
     * The three services must be registered before instanciate is called, so the
     * PackageManagerInternal it builds is created after they are available.
     */
    init {
        Lokator.registerSingletonInstance(ILogger::class, logger)
        Lokator.registerSingletonInstance(IFileProvider::class, fileProvider)
        Lokator.registerSingletonInstance(IDownloader::class, downloader)
        // The unchecked cast throws ClassCastException if Lokator returns another type.
        packageManager = Lokator.instanciate(PackageManagerInternal::class) as PackageManagerInternal
    }

    /**
     * Forbidden is not built anywhere in this class; it can only reach a callback through
     * getUpdateToApplyIntoCurrentPackageList.
     */
    sealed class Result {
        data class Success(val srmPackages: List<Package>) : Result()
        data class Forbidden(val forbidden: Boolean) : Result()
        data class Failed(val e: SRMError) : Result()
    }

    /**
     * Try to call the callback provided with a [Result]. <br />
     * If it succeeded, the result will be of subtype [Result.Success] and hold the list of [Package] currently available. <br />
     * Otherwise, if it's a generic failure it will be of subtype [Result.Failed] and hold a [SRMError] instance that describe the failure. <br />
     *
     * @param callback Callback called with the results of the operation.
     */
    fun getCurrentPackageList(callback: (Result) -> Unit) {
        // The callback is invoked inside the try block. If the callback itself throws a
        // PackageListException, it is caught here and the callback is called a second time with
        // Failed. Other exception types propagate.
        try {
            callback(Result.Success(this.packageManager.getCurrentPackageList()))
        } catch (packageListException: PackageListException) {
            // A null exception message is replaced by a generic text, so SRMError always holds a
            // non-null message.
            callback(
                Result.Failed(
                    SRMError(
                        packageListException.message
                            ?: "An unexpected error occurred"
                    )
                )
            )
        }
    }

    /**
     * Try to call the callback provided with a [Result]. <br />
     * If it succeeded, the result will be of subtype [Result.Success] and hold the list of [Package] that contains packages updated information. <br />
     * It it already has the right version, it will call the callback with [Result.Forbidden] describing why the update was not possible. <br />
     * If a general failure happen, the callback is call with a [Result.Failed]. <br />
     *
     * @param uriUpdatePackageList Uri to the package list to update
     * @param callback Callback called with the results of the operation.
     */
    fun getUpdateToApplyIntoCurrentPackageList(uriUpdatePackageList: String, callback: (Result) -> Unit) {
        // No try/catch here. Exceptions thrown by the internal call reach the caller directly, and
        // the internal code decides which Result is passed to the callback.
        this.packageManager.getUpdateToApplyIntoCurrentPackageList(uriUpdatePackageList, callback)
    }
    /**
     * Add or update the package informations to the list of packages. <br />
     * if the package already exists in the list it will override it.
     *
     * @param packageToUpdate the package to update or append.
     * @param callback Callback called with the results of the operation.
     */
    fun updatePackage(packageToUpdate: Package, callback: (Result) -> Unit) {
        // Runs synchronously: the callback has already been called once by the time this method
        // returns. The same rule applies to the other updatePackage and deletePackage overloads.
        try {
            callback(Result.Success(this.packageManager.addOrUpdatePackage(packageToUpdate)))
        } catch (packageListException: PackageListException) {
            callback(
                Result.Failed(
                    SRMError(
                        packageListException.message
                            ?: "An unexpected error occurred"
                    )
                )
            )
        }
    }

    /**
     * Try to call the callback provided with a [Result]. <br />
     * If it succeeded, the result will be of subtype [Result.Success] and hold the list of [Package] with the one specified updated informations. <br />
     * Otherwise, if it's a generic failure it will be of subtype [Result.Failed] and hold a [SRMError] instance that describe the failure. <br />
     *
     * @param packageToUpdate ID of the package to update or append.
     * @param state The new [Package.State] to apply to the package.
     * @param callback Callback called with the results of the operation.
     */
    fun updatePackage(packageToUpdate: String, state: Package.State, callback: (Result) -> Unit) {
        try {
            // The package is identified by its ID string; only its state changes.
            callback(Result.Success(this.packageManager.updatePackage(packageToUpdate, state)))
        } catch (packageListException: PackageListException) {
            callback(
                Result.Failed(
                    SRMError(
                        packageListException.message
                            ?: "An unexpected error occurred"
                    )
                )
            )
        }
    }

    /**
     * Delete the package informations to the list of packages. <br />
     *
     * @param packageToDelete the package to delete.
     * @param callback Callback called with the results of the operation.
     */
    fun deletePackage(packageToDelete: Package, callback: (Result) -> Unit) {
        try {
            callback(Result.Success(this.packageManager.deletePackage(packageToDelete)))
        } catch (packageListException: PackageListException) {
            callback(
                Result.Failed(
                    SRMError(
                        packageListException.message
                            ?: "An unexpected error occurred"
                    )
                )
            )
        }
    }

    /**
     * Try to call the callback provided with a [Result]. <br />
     * If it succeeded, the result will be of subtype [Result.Success] and hold the list of [Package] without the one specified. <br />
     * Otherwise, if it's a generic failure it will be of subtype [Result.Failed] and hold a [SRMError] instance that describe the failure. <br />
     *
     * @param packageToDelete ID of the package to delete.
     * @param callback Callback called with the results of the operation.
     */
    fun deletePackage(packageToDelete: String, callback: (Result) -> Unit) {
        try {
            // Same as the Package overload, but the package is identified by ID only.
            callback(Result.Success(this.packageManager.deletePackage(packageToDelete)))
        } catch (packageListException: PackageListException) {
            callback(
                Result.Failed(
                    SRMError(
                        packageListException.message
                            ?: "An unexpected error occurred"
                    )
                )
            )
        }
    }

}
