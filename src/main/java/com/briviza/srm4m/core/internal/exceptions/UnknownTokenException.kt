/*
 * ParserLexerException subclass holding only a message, so any parent-type handler catches it.
 */
package com.briviza.srm4m.core.internal.exceptions

class UnknownTokenException(message: String) : ParserLexerException(message)
