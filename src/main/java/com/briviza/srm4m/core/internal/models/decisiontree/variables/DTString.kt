/*
 * Wraps a mutable string value as a decision-tree variable.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.variables

data class DTString(override var value: String) : DTVariable()
