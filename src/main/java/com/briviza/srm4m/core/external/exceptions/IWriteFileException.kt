/*
 * Write-file error type, open for subclassing, with an optional parameter string.
 */
package com.briviza.srm4m.core.external.exceptions

open class IWriteFileException (
    srmErrorDescription: String,
    open val parameter: String? = null
) : SRMError(srmErrorDescription)
