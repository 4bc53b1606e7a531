/*
 * Root Throwable for these errors; message returns the constructor description, never null.
 */
package com.briviza.srm4m.core.external.exceptions

open class SRMError (
    srmErrorDescription: String
) : Throwable() {
    override val message: String = srmErrorDescription
}
