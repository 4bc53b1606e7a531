package com.briviza.srm4m.core.external.services

import com.briviza.srm4m.core.external.exceptions.SRMError
import java.io.IOException

interface IFileProvider {

    fun readFile(uri : String) : Result

    /**
     * writeFile may throw IOException instead of returning Failed, so callers must handle both
     * outcomes.
     */
    @Throws(IOException::class)
    fun writeFile(uri : String, text : String) : Result

    fun deleteFile(uri : String) : Result

    /**
     *  Outcome of a file operation: the file content or the error that occurred
     */
    sealed class Result {
        data class Success(val fileContent: String) : Result()

        data class Failed (val srmError: SRMError) : Result()
    }
}
