/*
 * FatalError subclass for manifest parsing that keeps the parent's optional parameter, uri and
 * node context.
 */
package com.briviza.srm4m.core.internal.exceptions

class ManifestParsingException(
    message: String,
    override val parameter: String? = null,
    override val uri: String? = null,
    override val node: String? = null
) : FatalError(message, parameter, uri, node)
