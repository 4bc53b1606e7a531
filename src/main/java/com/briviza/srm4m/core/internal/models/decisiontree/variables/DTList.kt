/*
 * Holds an ordered, mutable list of nested decision-tree variables.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.variables

data class DTList(override var value: MutableList<DTVariable>) : DTVariable()
