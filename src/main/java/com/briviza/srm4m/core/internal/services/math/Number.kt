package com.briviza.srm4m.core.internal.services.math

/**
 * Représente un nombre dans l'expression, encapsulant une valeur numérique.
 * Exemples : 42.0, 0.5.
 */
internal data class Number(val value: Double) : Token() {
    /**
     * Prints the Double form, so 42 appears as "42.0".
     */
    override fun toString(): String = value.toString()
}
