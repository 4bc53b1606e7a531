/*
 * Message-only Throwable, unrelated to the FatalError or ParserLexerException bases, so it needs
 * its own catch.
 */
package com.briviza.srm4m.core.internal.exceptions

class MSNParsingException(message: String) : Throwable(message)
