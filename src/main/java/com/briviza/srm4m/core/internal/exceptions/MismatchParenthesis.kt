/*
 * ParserLexerException subclass left open, so other types may extend it and still be caught as
 * ParserLexerException.
 */
package com.briviza.srm4m.core.internal.exceptions

open class MismatchParenthesis(message: String) : ParserLexerException(message)
