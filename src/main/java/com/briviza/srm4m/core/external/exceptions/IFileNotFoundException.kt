/*
 * File-not-found error type, open for subclassing, with optional parameter string.
 */
package com.briviza.srm4m.core.external.exceptions

open class IFileNotFoundException (
    srmErrorDescription: String,
    open val parameter: String? = null
) : SRMError(srmErrorDescription)
