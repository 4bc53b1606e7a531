/*
 * Wraps a step number; only this module can construct one.
 */
package com.briviza.srm4m.core.internal.models

data class Step internal constructor(val number: Int)
