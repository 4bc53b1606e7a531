/*
 * Open Throwable base for errors carrying optional parameter, uri and node, which subclasses
 * override.
 */
package com.briviza.srm4m.core.internal.exceptions

open class FatalError(
    message: String,
    open val parameter: String? = null,
    open val uri: String? = null,
    open val node: String? = null
) : Throwable(message)
