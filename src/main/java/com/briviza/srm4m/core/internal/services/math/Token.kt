/*
 * Empty open base type for Number, Operator and Function tokens.
 */
package com.briviza.srm4m.core.internal.services.math

internal open class Token
