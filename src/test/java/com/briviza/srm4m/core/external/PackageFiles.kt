/*
 * Helpers shared by the package tests. They write index entries and aircraft mappings as JSON
 * strings and build a PackageManager over the files folder, whose downloader refuses every
 * request. currentPackages() reads the stored list back through that manager.
 */
package com.briviza.srm4m.core.external

import com.briviza.srm4m.android.services.FileProvider
import com.briviza.srm4m.android.services.TimberLoggerAdapter
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.external.services.IDownloader
import org.robolectric.RuntimeEnvironment
import java.io.File

// Package files in the app's files folder, in the formats the engine reads.

fun filesDir(): File = RuntimeEnvironment.getApplication().filesDir

/**
 * Creates any missing parent folders first, then overwrites whatever file is already at the path.
 */
fun writeFile(path: String, text: String) =
    File(filesDir(), path).apply { parentFile!!.mkdirs() }.writeText(text)

/**
 * Every entry has acType a330 and standard neo. Only serie, program, state and the demo flag vary
 * between entries.
 */
fun packageJson(serie: String, program: String, state: String, demo: Boolean = false) =
    """{"program":["$program"],"acType":["a330"],"serie":["$serie"],"standard":["neo"],"revisionDate":"15-Mar-2021","demo":$demo,"state":"$state"}"""

fun indexJson(vararg packages: String) = """{"downloadAuthorized":true,"results":[${packages.joinToString(",")}]}"""

fun aircraftJson(msn: Int, registration: String) =
    """{"msn":$msn,"version":"001","rank":1,"model":"A330-941","registration":"$registration","engine":"T7000","operator":"ACME","std":"STD1","weightvariant":"WV0"}"""

fun fileProvider() = FileProvider(RuntimeEnvironment.getApplication())

/** The package jobs under test download nothing. */
val noDownloads = object : IDownloader {
    // Any download attempt throws, so a test that reaches for the network fails at once.
    override fun downloadIndexFile(uri: String, callback: (String, IDownloader.Result) -> Unit) = throw UnsupportedOperationException()
}

fun packageManager() = PackageManager(TimberLoggerAdapter(), fileProvider(), noDownloads)

/** The callbacks are called before the call returns, on the caller's thread. */
fun currentPackages(): List<Package> {
    // A Failed result, or no result at all, fails the cast below.
    var result: PackageManager.Result? = null
    packageManager().getCurrentPackageList { result = it }
    return (result as PackageManager.Result.Success).srmPackages
}
