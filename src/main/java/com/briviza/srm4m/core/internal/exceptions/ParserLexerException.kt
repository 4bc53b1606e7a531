/*
 * Open message-only Throwable that the expression error types here extend, so one catch covers
 * them all.
 */
package com.briviza.srm4m.core.internal.exceptions

open class ParserLexerException(message: String) : Throwable(message)
