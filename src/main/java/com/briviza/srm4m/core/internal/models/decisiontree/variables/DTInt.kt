/*
 * Wraps a mutable integer value as a decision-tree variable.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.variables

data class DTInt(override var value: Int) : DTVariable()
