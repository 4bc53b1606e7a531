/*
 * Wraps a mutable boolean value as a decision-tree variable.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.variables

data class DTBoolean(override var value: Boolean) : DTVariable()
