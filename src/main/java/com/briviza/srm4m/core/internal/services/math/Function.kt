/*
 * Defines function tokens for evaluating expressions. Each Function wraps a Type, which carries
 * its printed symbol, its exact operand count and the computation applied to those operands.
 */
package com.briviza.srm4m.core.internal.services.math

import com.briviza.srm4m.core.internal.exceptions.TokenNotComputableException
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

internal data class Function(val type: Type) : Token() {
    override fun toString() = type.symbol

    internal enum class Type(
            val symbol: String,
            val operandsCount: Int,
            // Tokens without their own computation cannot be evaluated
            val safeApply: (List<Double>) -> Double = {
                throw TokenNotComputableException("Unexpected token $symbol found in RPN stack. Please check the expression")
            }
    ) {
        // Sum takes three operands and nests two SRMMath.sum calls, so operands 1, 2, 3 compute as
        // sum(1, sum(2, 3)).
        Negative("±", 1, { -it[0] }),
        Max("max", 2, { max(it[0], it[1]) }),
        Min("min", 2, { min(it[0], it[1]) }),
        Sum("sum", 3, { SRMMath.sum(it[0], SRMMath.sum(it[1], it[2])) }),
        Sin("sin", 1, { sin(it[0]) }),
        Cos("cos", 1, { cos(it[0]) });

        // The count check runs before the lambda, so max with one operand throws
        // TokenNotComputableException instead of indexing past the list.
        fun apply(operands: List<Double>): Double {
            if (operands.size != operandsCount) {
                throw TokenNotComputableException("A token $symbol could not be computed. Expected $operandsCount operands, got ${operands.size}")
            }
            return safeApply(operands)
        }
    }
}
