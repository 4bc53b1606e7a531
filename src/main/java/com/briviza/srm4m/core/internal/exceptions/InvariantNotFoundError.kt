/*
 * FatalError subclass whose parameter, uri and node overrides pass straight through to
 * FatalError's constructor.
 */
package com.briviza.srm4m.core.internal.exceptions

class InvariantNotFoundError(
    message: String,
    override val parameter: String? = null,
    override val uri: String? = null,
    override val node: String? = null
) : FatalError(message, parameter, uri, node)
