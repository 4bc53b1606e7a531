/*
 * Fatal error for a decision-tree variable type, whose optional parameter, uri and node default to
 * null.
 */
package com.briviza.srm4m.core.internal.exceptions

class DecisionTreeUnsupportedVariableType(
    message: String,
    override val parameter: String? = null,
    override val uri: String? = null,
    override val node: String? = null
) : FatalError(message, parameter, uri, node)
