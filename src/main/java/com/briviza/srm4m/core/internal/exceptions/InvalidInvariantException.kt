/*
 * Message-only Throwable, not tied to FatalError even though InvariantNotFoundError is.
 */
package com.briviza.srm4m.core.internal.exceptions

class InvalidInvariantException(message: String) : Throwable(message)
