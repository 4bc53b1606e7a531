/*
 * ParserLexerException subclass with only a message, caught by any handler for its parent type.
 */
package com.briviza.srm4m.core.internal.exceptions

class NotAnArithmeticExpressionException(message: String) : ParserLexerException(message)
