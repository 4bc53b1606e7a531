package com.briviza.srm4m.core.external.services

import com.briviza.srm4m.core.external.exceptions.SRMError

interface IDownloader {
    /**
     * Completion is reported only through the callback, never through a return value.
     */
    fun downloadIndexFile(uri: String, callback: (String, Result) -> Unit)

    /**
     *  Outcome of a download: the file content or the error that occurred
     */
    sealed class Result {
        data class Success(val fileContent: String) : Result()

        data class Failed (val srmError: SRMError) : Result()
    }
}
