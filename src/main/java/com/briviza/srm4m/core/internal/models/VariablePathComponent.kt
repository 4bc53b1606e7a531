/*
 * Models one variable-path step as either a string key or an integer index.
 */
package com.briviza.srm4m.core.internal.models

sealed class VariablePathComponent() {

    abstract val value: Any

    data class Key(override val value: String) : VariablePathComponent()
    data class Index(override val value: Int) : VariablePathComponent()


    /**
     * Renders only the bare value, so Key("a") prints a and Index(3) prints 3.
     */
    override fun toString(): String {
        return this.value.toString()
    }

}
