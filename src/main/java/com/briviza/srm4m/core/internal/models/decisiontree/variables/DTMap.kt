/*
 * Holds mutable decision-tree variables keyed by string, so values can nest.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.variables

data class DTMap(override var value: MutableMap<String, DTVariable>) : DTVariable()
