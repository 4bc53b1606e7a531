/*
 * ParserLexerException subclass with a message only, caught wherever ParserLexerException is
 * handled.
 */
package com.briviza.srm4m.core.internal.exceptions

class TooManyComparisonsOperators(message: String) : ParserLexerException(message)
