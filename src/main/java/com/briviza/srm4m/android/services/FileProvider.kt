/*
 * Stores and retrieves files by relative name under the app's private files directory, returning
 * IFileProvider.Result values instead of throwing for expected failures. A blank name fails at
 * once with the WRONG_URI message, and a FileNotFoundException becomes a typed failure chosen by
 * the file name's suffix. Deletion walks directories depth-first. Only FileNotFoundException is
 * caught, so other I/O errors reach the caller.
 */
package com.briviza.srm4m.android.services

import android.content.Context
import com.briviza.srm4m.android.exceptions.DeleteFileException
import com.briviza.srm4m.android.exceptions.ReadFileException
import com.briviza.srm4m.android.exceptions.WriteFileException
import com.briviza.srm4m.core.external.services.IFileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Message prefixes placed in the failure exceptions below, with the file name appended after them.
 */
const val FILE_NOT_FOUND = "A required file could not be found"
const val INDEX_NOT_FOUND = "Index file not found"
const val DT_NOT_FOUND = "Decision tree not found : "
const val WRONG_URI = "The given URL for the Aircraft registration file is wrong in the core library"

/**
 * Implementation of how the library manages files storage and access for its download
 * See [IFileProvider] for more details
 */
class FileProvider(
    val context: Context,
): IFileProvider {

    /**
     * Deletes children before their parent, since a directory must be empty to be removed, and
     * stops at the first failure, leaving the remaining entries in place.
     */
    private fun deleteRecursive(fileOrDirectory: File): Boolean {
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles()) {
                if (!deleteRecursive(child)) {
                    return false
                }
            }
        }
        return fileOrDirectory.delete()
    }

    override fun deleteFile(fileName: String): IFileProvider.Result {
        return if (fileName.isNotBlank()) {
            try {
                val localFile = File(context.filesDir, fileName)
                // A name with nothing behind it counts as deleted, so repeating a delete still
                // succeeds.
                if (!localFile.exists()) {
                    return IFileProvider.Result.Success("File not found")
                } else {
                    return if (deleteRecursive(localFile)) {
                        IFileProvider.Result.Success("Delete File Success")
                    } else {
                        IFileProvider.Result.Failed(DeleteFileException("Delete failed"))
                    }
                }
            } catch (e: FileNotFoundException) {
                // Delete and write label every file other than the mapping file as a decision tree
                // in their failure message.
                if (fileName.endsWith("msn_mapping.json")) {
                    IFileProvider.Result.Failed(DeleteFileException("$FILE_NOT_FOUND : $fileName", fileName))
                } else {
                    IFileProvider.Result.Failed(DeleteFileException("$DT_NOT_FOUND : " + " : $fileName", fileName))
                }
            }
        } else {
            IFileProvider.Result.Failed(DeleteFileException(WRONG_URI))
        }
    }

    override fun readFile(uri: String): IFileProvider.Result {
        return if (uri.isNotBlank()) {
            try {
                // Reads the whole file as UTF-8 text; for example "index.json" resolves to
                // filesDir/index.json.
                val localFile = File(context.filesDir, uri)
                IFileProvider.Result.Success(localFile.readText())
            } catch (e: FileNotFoundException) {
                // The mapping file gets a failure without the file name attached, unlike the other
                // branches.
                if (uri.endsWith("msn_mapping.json")) {
                    IFileProvider.Result.Failed(ReadFileException("$FILE_NOT_FOUND : $uri"))
                } else if (uri.endsWith("index.json") && !File(context.filesDir, uri).exists()) {
                    // An index that is there but cannot be read falls to the last branch.
                    IFileProvider.Result.Failed(com.briviza.srm4m.android.exceptions.FileNotFoundException("$INDEX_NOT_FOUND : $uri", uri))
                } else {
                    IFileProvider.Result.Failed(ReadFileException("$FILE_NOT_FOUND  : $uri", uri))
                }
            }
        } else {
            IFileProvider.Result.Failed(ReadFileException(WRONG_URI))
        }
    }

    @Throws(IOException::class)
    override fun writeFile(fileName: String, text: String): IFileProvider.Result {
        return if (fileName.isNotBlank()) {
            try {
                val localFile = File(context.filesDir, fileName)
                // Overwrites any existing content; a missing parent folder makes the open throw
                // FileNotFoundException, which is mapped to a failure below.
                localFile.printWriter().use { out ->
                    out.write(text)
                }
                IFileProvider.Result.Success("Write File Success")
            } catch (e: FileNotFoundException) {
                if (fileName.endsWith("msn_mapping.json")) {
                    IFileProvider.Result.Failed(WriteFileException("$FILE_NOT_FOUND : $fileName", fileName))
                } else {
                    IFileProvider.Result.Failed(WriteFileException("$DT_NOT_FOUND : " + " : $fileName", fileName))
                }
            }
        } else {
            IFileProvider.Result.Failed(WriteFileException(WRONG_URI))
        }
    }
}
