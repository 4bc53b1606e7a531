/*
 * Declares a subtype of IDTNode that adds no members of its own.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.nodes

interface IDTUserStepNode : IDTNode
