/*
 * Downloader error type, open for subclassing, carrying only a description message.
 */
package com.briviza.srm4m.core.external.exceptions

open class IDownloaderException (
    srmErrorDescription: String
) : SRMError(srmErrorDescription)
