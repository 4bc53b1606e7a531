/*
 * Message-only Throwable, outside the FatalError and ParserLexerException hierarchies.
 */
package com.briviza.srm4m.core.internal.exceptions

class TooManyMSNException(message: String) : Throwable(message)
